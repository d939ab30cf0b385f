package com.nornerex.sports.ui.scores

import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueSchedule
import kotlinx.datetime.LocalDate

/** Per-league schedule fetch for week mode. */
internal class WeekScheduleFetch(
    private val viewModel: ScoresViewModel,
    private val league: League,
    private val date: LocalDate,
    private val forceRefresh: Boolean,
) {
    /**
     * Same repository call as ScheduleFetch, with no timeout of its own; callers bound it.
     */
    suspend fun fetch(): LeagueSchedule =
        viewModel.scheduleRepo.getSchedule(league, date, forceRefresh)
}
