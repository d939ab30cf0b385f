package com.nornerex.sports.ui.scores

import com.nornerex.sports.data.model.League
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.LocalDate

internal class ScheduleJob(
    private val viewModel: ScoresViewModel,
    private val league: League,
    private val date: LocalDate,
    private val forceRefresh: Boolean,
) {
    suspend fun run() {
        val fetch = ScheduleFetch(viewModel, league, date, forceRefresh)
        // A fetch over 4000 ms yields null and keeps the old schedule.
        val schedule = withTimeoutOrNull(4000) { fetch.fetch() }
        // Results that isStale flags are skipped, so a slow reply isn't applied.
        if (schedule != null && !viewModel.isStale(league, date)) {
            viewModel._uiState.update { it.copy(schedule = schedule) }
        }
    }
}
