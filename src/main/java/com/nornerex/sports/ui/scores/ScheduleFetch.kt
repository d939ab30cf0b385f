package com.nornerex.sports.ui.scores

import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueSchedule
import kotlinx.datetime.LocalDate

internal class ScheduleFetch(
    private val viewModel: ScoresViewModel,
    private val league: League,
    private val date: LocalDate,
    private val forceRefresh: Boolean,
) {
    /**
     * forceRefresh goes straight to the repository; this class adds no caching or timeout.
     */
    suspend fun fetch(): LeagueSchedule =
        viewModel.scheduleRepo.getSchedule(league, date, forceRefresh)
}
