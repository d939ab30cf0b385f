package com.nornerex.sports.ui.scores

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nornerex.sports.data.local.UserPreferences
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueSchedule
import com.nornerex.sports.data.model.ScheduleMode
import com.nornerex.sports.data.model.ScheduleWeek
import com.nornerex.sports.data.repository.ScheduleRepository
import com.nornerex.sports.data.repository.ScoresRepository
import com.nornerex.sports.data.repository.SeriesRepository
import com.nornerex.sports.data.repository.foldBlocks
import com.nornerex.sports.di.NoConnectivityException
import com.nornerex.sports.ui.common.PollRates
import com.nornerex.sports.ui.season.currentSeason
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import retrofit2.HttpException

@HiltViewModel
class ScoresViewModel @Inject constructor(
    private val scoresRepo: ScoresRepository,
    private val seriesRepo: SeriesRepository,
    private val scheduleRepo: ScheduleRepository,
    private val userPreferences: UserPreferences,
) : ViewModel() {

    private companion object {
        const val SCHEDULE_TIMEOUT_MS = 4_000L
    }

    private val _uiState = MutableStateFlow(ScoresUiState())
    val uiState: StateFlow<ScoresUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null
    private var seriesJob: Job? = null
    private var pollJob: Job? = null
    private var prefetchJob: Job? = null

    // True only while the scores screen is visible; polling runs only then.
    private var screenActive = false

    init {
        load(_uiState.value.selectedLeague, _uiState.value.selectedDate)
        viewModelScope.launch {
            // The first emission also re-sorts whatever games are showing at that point.
            userPreferences.favoriteTeams.collect { favs ->
                // Set favorites and re-sort games in one update so order always matches favorites.
                _uiState.update { state ->
                    state.copy(
                        favorites = favs,
                        games = sortForDisplay(state.games, favs, state.isWeekMode),
                    )
                }
            }
        }
    }

    fun setScreenActive(active: Boolean) {
        // Repeated calls with the same value are ignored so polling isn't restarted and no
        // duplicate refresh is fired.
        if (screenActive == active) return
        screenActive = active
        if (!active) {
            pollJob?.cancel()
            return
        }
        // With no interval for the current board there is no immediate refresh either.
        if (currentPollInterval() != null) {
            // Refresh immediately so the user sees current scores right away
            // instead of sitting on whatever was cached until the first poll
            // interval elapses.
            viewModelScope.launch { refreshSilently() }
        }
        restartPolling()
    }

    fun toggleFavorite(league: League, abbr: String) {
        viewModelScope.launch {
            userPreferences.toggleFavoriteTeam(teamFavoriteId(league, abbr))
        }
    }

    // Favourites first, except in week mode where the order is left as is.
    private fun sortForDisplay(games: List<Game>, favs: Set<String>, weekMode: Boolean): List<Game> =
        if (favs.isNotEmpty() && !weekMode) games.sortedWith(FavoritesFirstComparator(favs)) else games

    /**
     * Orders games in which either team is a favorite (by [teamFavoriteId]) before the rest.
     */
    internal class FavoritesFirstComparator(
        private val favs: Set<String>,
    ) : Comparator<Game> {
        private fun rank(g: Game): Boolean {
            val away = teamFavoriteId(g.league, g.away.team.abbr)
            val home = teamFavoriteId(g.league, g.home.team.abbr)
            // False when either team is a favorite; since false sorts before true, those games come
            // first and ties return 0.
            return !favs.contains(away) && !favs.contains(home)
        }

        override fun compare(a: Game, b: Game): Int = rank(a).compareTo(rank(b))
    }

    fun selectLeague(league: League) {
        if (_uiState.value.selectedLeague == league) return
        // The schedule and week belong to the old league, so they are cleared before load derives
        // new ones.
        _uiState.update { it.copy(selectedLeague = league, schedule = null, selectedWeek = null) }
        load(league, _uiState.value.selectedDate)
    }

    fun selectDate(date: LocalDate) {
        if (_uiState.value.selectedDate == date) return
        _uiState.update { it.copy(selectedDate = date) }
        load(_uiState.value.selectedLeague, date)
    }

    fun selectWeek(week: ScheduleWeek) {
        if (_uiState.value.selectedWeek?.id == week.id) return
        // selectedDate moves to the week start so that isStale and the date-based cache lookups
        // agree with the chosen week.
        _uiState.update { it.copy(selectedWeek = week, selectedDate = week.start) }
        load(_uiState.value.selectedLeague, week.start, selectedWeek = week)
    }

    fun refresh() {
        load(
            _uiState.value.selectedLeague,
            _uiState.value.selectedDate,
            forceRefresh = true
        )
    }

    private fun load(
        league: League,
        date: LocalDate,
        forceRefresh: Boolean = false,
        selectedWeek: ScheduleWeek? = null,
    ) {
        // Jobs from the previous selection are cancelled so their late results can't land on the
        // new board. Polling restarts only once this load has finished.
        loadJob?.cancel()
        prefetchJob?.cancel()
        pollJob?.cancel()

        // F1 gets an emptied board with no fetch. Polling stays cancelled because restartPolling
        // is never reached.
        if (league == League.F1) {
            _uiState.update {
                it.copy(
                    games = emptyList(),
                    series = emptyList(),
                    failedLeagues = emptySet(),
                    schedule = null,
                    selectedWeek = null,
                    isLoading = false,
                    error = null
                )
            }
            return
        }

        // Cache-first: paint whatever is cached right away; the network load
        // below replaces these values.
        val cachedSchedule = scheduleRepo.peekSchedule(league, date)
        // An explicitly chosen week wins. Otherwise the week comes from a cached schedule, but
        // only when it is in WEEKS mode.
        val effectiveWeek = selectedWeek
            ?: cachedSchedule?.takeIf { it.mode == ScheduleMode.WEEKS }?.weekFor(date)

        if (forceRefresh) {
            _uiState.update { it.copy(isLoading = true, error = null) }
        } else {
            // If the week has nothing cached, the single-day cache for the date is painted
            // instead.
            val cachedGames = if (effectiveWeek != null) {
                scoresRepo.peekWeek(league, effectiveWeek) ?: scoresRepo.peekGames(date, league)
            } else {
                scoresRepo.peekGames(date, league)
            }
            _uiState.update {
                it.copy(
                    schedule = cachedSchedule ?: it.schedule?.takeIf { s -> s.league == league },
                    selectedWeek = effectiveWeek,
                    games = cachedGames?.let { g -> sortForDisplay(g, it.favorites, effectiveWeek != null) } ?: emptyList(),
                    failedLeagues = emptySet(),
                    isLoading = cachedGames == null, // spinner only when nothing cached
                    error = null
                )
            }
        }

        loadJob = viewModelScope.launch {
            try {
                // No week known yet for NFL => wait (up to 4s) for the schedule first;
                // otherwise fetch the schedule alongside the games.
                val sequence =
                    league == League.NFL && selectedWeek == null && effectiveWeek == null
                var scheduleJob: Job? = null
                val week: ScheduleWeek?
                if (sequence) {
                    // On a timeout or null result, reuses the schedule already in the UI state, but
                    // only when it belongs to this league.
                    val schedule = loadSchedule(league, date, forceRefresh)
                        ?: _uiState.value.takeIf { it.schedule?.league == league }?.schedule
                    // Returning here still runs the finally block, which skips polling while the
                    // selection is stale.
                    if (isStale(league, date)) return@launch
                    // A week is picked only from a WEEKS-mode schedule; otherwise week stays null and
                    // the day is loaded.
                    week = schedule?.takeIf { s -> s.mode == ScheduleMode.WEEKS }?.weekFor(date)
                    _uiState.update {
                        it.copy(
                            schedule = schedule,
                            selectedWeek = week,
                        )
                    }
                } else {
                    week = effectiveWeek
                    scheduleJob = launch { loadSchedule(league, date, forceRefresh) }
                }
                if (week != null) loadWeek(league, week, forceRefresh) else loadDay(league, date, forceRefresh)
                if (isStale(league, date)) return@launch
                loadSeries(league)
                // Prefetching waits until the parallel schedule load has finished.
                scheduleJob?.join()
                prefetchNeighbours(league, date, week)
            } catch (e: CancellationException) {
                // Rethrown so that cancellation is not reported as a load error.
                throw e
            } catch (e: Exception) {
                if (isStale(league, date)) return@launch
                _uiState.update {
                    // The error is only shown when there are no games to display.
                    it.copy(
                        isLoading = false,
                        error = if (it.games.isEmpty()) friendlyErrorMessage(e) else null,
                    )
                }
            } finally {
                // Resume polling unless this job was cancelled or the selection has moved on. This
                // runs after the games are loaded, so the interval is chosen from the new board.
                if (isActive && !isStale(league, date)) restartPolling()
            }
        }
    }

    // A fetch over 4000 ms yields null and keeps the old schedule. forceRefresh goes straight to
    // the repository. Results that isStale flags are skipped, so a slow reply isn't applied.
    private suspend fun loadSchedule(league: League, date: LocalDate, forceRefresh: Boolean): LeagueSchedule? {
        val schedule = withTimeoutOrNull(SCHEDULE_TIMEOUT_MS) {
            scheduleRepo.getSchedule(league, date, forceRefresh)
        }
        if (schedule != null && !isStale(league, date)) {
            _uiState.update { it.copy(schedule = schedule) }
        }
        return schedule
    }

    // Warm the cache for the neighbouring weeks, or the nearest dates that have
    // games, in the background so stepping forward/back paints instantly. It only
    // writes the shared cache, and is cancelled and re-launched on each load so
    // rapid stepping can't stack up.
    private fun prefetchNeighbours(league: League, date: LocalDate, week: ScheduleWeek?) {
        // The ALL league gets no neighbour prefetch.
        if (league == League.ALL) return
        prefetchJob?.cancel()
        prefetchJob = viewModelScope.launch {
            val sched = _uiState.value.schedule?.takeIf { it.league == league }
            if (week != null && sched != null) {
                val weeks = sched.weeks
                val idx = weeks.indexOfFirst { it.id == week.id }
                // If the week is not in the list, idx is -1 and only weeks[0] is warmed.
                listOfNotNull(weeks.getOrNull(idx - 1), weeks.getOrNull(idx + 1)).forEach { w ->
                    if (scoresRepo.peekWeek(league, w) == null) {
                        runCatching { scoresRepo.getGamesForWeek(league, w) } // best-effort warm
                    }
                }
                return@launch
            }
            val matchDates = sched?.takeIf { it.mode == ScheduleMode.MATCH_DAYS && it.hasDateInfo }?.matchDates
            val neighbours = if (matchDates != null) {
                // These are the closest match dates before and after the date. Either can be
                // missing when the date is at an end of the schedule.
                listOfNotNull(
                    matchDates.filter { it < date }.maxOrNull(),
                    matchDates.filter { it > date }.minOrNull()
                )
            } else {
                // Without match-day info, the plain calendar days on either side are used.
                listOf(date.minus(DatePeriod(days = 1)), date.plus(DatePeriod(days = 1)))
            }
            neighbours.forEach { d ->
                if (scoresRepo.peekGames(d, league) == null) {
                    runCatching { scoresRepo.getGames(d, league) } // best-effort warm
                }
            }
        }
    }

    private suspend fun loadDay(league: League, date: LocalDate, forceRefresh: Boolean) {
        // Each league's block of the ALL board adds to the blocks before it.
        scoresRepo.getGamesStream(date, league, forceRefresh).foldBlocks().collect { result ->
            if (isStale(league, date)) return@collect
            val hasGames = result.games.isNotEmpty()
            // Only lift the spinner once games arrive or the fetch has finished.
            val isSettled = hasGames || result.isComplete
            _uiState.update {
                it.copy(
                    games = sortForDisplay(result.games, it.favorites, false),
                    failedLeagues = result.failedLeagues,
                    isLoading = if (isSettled) false else it.isLoading,
                    error = null
                )
            }
        }
    }

    private suspend fun loadWeek(league: League, week: ScheduleWeek, forceRefresh: Boolean) {
        val result = scoresRepo.getGamesForWeek(league, week, forceRefresh)
        // Drop the result if the user already moved to a different week/league
        // while this request was in flight - otherwise it would overwrite the
        // view of the week they actually selected.
        if (_uiState.value.selectedWeek?.id != week.id || _uiState.value.selectedLeague != league) return

        // Week results are not passed through sortForDisplay, which matches week mode leaving the
        // order as is.
        _uiState.update {
            it.copy(
                games = result.games,
                failedLeagues = emptySet(),
                isLoading = false,
                error = null
            )
        }
    }

    private fun isStale(league: League, date: LocalDate): Boolean =
        _uiState.value.selectedLeague != league || _uiState.value.selectedDate != date

    private fun loadSeries(league: League) {
        seriesJob?.cancel()
        if (league == League.ALL) {
            _uiState.update { it.copy(series = emptyList()) }
            return
        }
        val season = currentNhlSeasonParam()
        seriesJob = viewModelScope.launch {
            val series = runCatching { seriesRepo.getSeries(league, season) }
                .getOrElse { emptyList() }
            // The series is dropped if the league changed while the request was in flight.
            if (_uiState.value.selectedLeague != league) return@launch
            _uiState.update { it.copy(series = series) }
        }
    }

    // Cadence follows the board, not the date - see PollRates. A no-data error
    // (no cache, fetch failed) has no live signal either, so back off instead of
    // hammering a feed that just failed.
    private fun currentPollInterval(): Long? {
        val state = _uiState.value
        val today = todayLocal()
        // In week mode the board counts as current when today falls inside the selected week;
        // otherwise the selected date must be today.
        val isCurrent = state.selectedWeek?.contains(today) ?: (state.selectedDate == today)
        // With an error and nothing to show, the rate is fixed at 20_000 ms, whatever PollRates
        // would return for an empty board.
        if (state.games.isEmpty() && state.error != null) return PollRates.RETRY_MS
        return PollRates.forGames(state.games, isCurrent)
    }

    private fun restartPolling() {
        pollJob?.cancel()
        if (!screenActive) return
        pollJob = viewModelScope.launch {
            var first = true
            while (true) {
                // Polling stops once there is no interval for the current board.
                val interval = currentPollInterval() ?: return@launch
                // Only the first refresh waits a whole interval here; later ones wait below.
                if (first) delay(interval)
                first = false
                // The wait after a refresh subtracts the time the refresh took. With a 10_000 ms
                // interval and a 3_000 ms refresh, remaining is 7_000 ms. If the refresh took
                // 10_000 ms or more, no extra wait is added.
                val elapsed = measureTimeMillis { refreshSilently() }
                val remaining = interval - elapsed
                if (remaining > 0L) delay(remaining)
            }
        }
    }

    // Re-fetch the current screen's games in the background without touching
    // isLoading, so polling never triggers a spinner. Mirrors the date vs.
    // week-range branching used in load() above.
    private suspend fun refreshSilently() {
        val state = _uiState.value
        val league = state.selectedLeague
        val date = state.selectedDate
        val week = state.selectedWeek
        try {
            if (week != null) {
                val result = scoresRepo.getGamesForWeek(league, week, true)
                if (_uiState.value.selectedWeek?.id != week.id || _uiState.value.selectedLeague != league) return
                _uiState.update { it.copy(games = result.games, error = null) }
            } else {
                // Folded and sorted as load does, so the board keeps every league and the
                // favourites first.
                scoresRepo.getGamesStream(date, league, true).foldBlocks().collect { result ->
                    // Results for a league or date that is no longer selected are dropped.
                    if (isStale(league, date)) return@collect
                    _uiState.update {
                        // Favorites are read from the current state, so a change made during the
                        // refresh is kept. The previous error is kept only while the result is
                        // incomplete and has no games.
                        it.copy(
                            games = sortForDisplay(result.games, it.favorites, false),
                            failedLeagues = result.failedLeagues,
                            error = if (!result.isComplete && result.games.isEmpty()) it.error else null,
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling pollJob actually stops the poll loop rather than being
            // swallowed below.
            throw e
        } catch (e: Exception) {
            // Background polling failures are silent; the next scheduled poll retries.
        }
    }

    override fun onCleared() {
        loadJob?.cancel()
        pollJob?.cancel()
        seriesJob?.cancel()
        prefetchJob?.cancel()
        super.onCleared()
    }
}

/**
 * Maps a failure to user-facing copy: no connection, an HTTP error from a feed, a feed that took too
 * long, or anything else.
 */
internal fun friendlyErrorMessage(e: Throwable): String = when (e) {
    is NoConnectivityException -> "No internet connection. Check your connection and try again."
    is HttpException -> "The scores service answered with an error (HTTP ${e.code()})."
    // OkHttp's socket and call timeouts are both InterruptedIOExceptions.
    is InterruptedIOException -> "The scores service took too long to answer."
    else -> "Couldn't load scores."
}

/** NHL season key, both calendar years joined ("20252026"); the season switches in September. */
internal fun currentNhlSeasonParam(): String = currentSeason(League.NHL)
