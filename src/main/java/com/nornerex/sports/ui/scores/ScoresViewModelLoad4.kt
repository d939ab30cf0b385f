package com.nornerex.sports.ui.scores

import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.ScheduleMode
import com.nornerex.sports.data.model.ScheduleWeek
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate

/**
 * Loads the games for [league] on [date].
 *
 * For NFL with neither a preset nor a cached week, the schedule is fetched first
 * (waiting at most 4s, falling back to the schedule already in the UI state for the
 * same league) so the matching week can be loaded. Otherwise the schedule is fetched
 * in parallel with the games, and [cachedWeek] decides between a week and a day load.
 */
internal suspend fun CoroutineScope.loadScores(
    league: League,
    presetWeek: ScheduleWeek?,
    cachedWeek: ScheduleWeek?,
    model: ScoresViewModel,
    date: LocalDate,
    forceRefresh: Boolean,
) {
    try {
        // No week known yet for NFL => wait (up to 4s) for the schedule first;
        // otherwise fetch the schedule alongside the games.
        val sequence =
            league == League.NFL && presetWeek == null && cachedWeek == null
        var scheduleJob: Job? = null
        var week: ScheduleWeek?
        if (sequence) {
            // Waits at most 4,000 ms; on a timeout or null result, reuses the schedule already in
            // the UI state, but only when it belongs to this league.
            val schedule = withTimeoutOrNull(4_000) {
                model.loadSchedule(league, date, forceRefresh)
            } ?: model._uiState.value.takeIf { it.schedule?.league == league }?.schedule
            // Returning here still runs the finally block, which skips polling while the selection
            // is stale.
            if (model.isStale(league, date)) return
            // A week is picked only from a WEEKS-mode schedule; otherwise week stays null and the
            // day is loaded.
            week = schedule?.takeIf { s -> s.mode == ScheduleMode.WEEKS }?.weekFor(date)
            model._uiState.update {
                it.copy(
                    schedule = schedule,
                    week = week,
                )
            }
        } else {
            week = cachedWeek
            scheduleJob = launch { model.loadSchedule(league, date, forceRefresh) }
        }
        if (week != null) model.loadWeek(league, week, forceRefresh) else model.loadDay(league, date, forceRefresh)
        if (model.isStale(league, date)) return
        model.loadSeries(league)
        // Prefetching waits until the parallel schedule load has finished.
        scheduleJob?.join()
        model.prefetchNeighbours(league, date, week)
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not reported as a load error.
        throw e
    } catch (e: Exception) {
        if (model.isStale(league, date)) return
        model._uiState.update {
            // The error is only shown when there are no games to display.
            it.copy(
                isLoading = false,
                error = if (it.games.isEmpty()) e.message ?: "Failed to load" else null,
            )
        }
    } finally {
        // Resume polling unless this job was cancelled or the selection has moved on.
        if (isActive && !model.isStale(league, date)) model.restartPolling()
    }
}
