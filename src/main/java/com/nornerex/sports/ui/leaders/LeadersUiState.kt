/*
 * Holds the screen state for daily leaders: the chosen league, date and mode, loaded weeks and
 * leaders, and loading and error status.
 */
package com.nornerex.sports.ui.leaders

import com.nornerex.sports.data.model.DailyLeaders
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.ScheduleWeek
import com.nornerex.sports.data.model.defaultLeaderMode
import com.nornerex.sports.data.model.leaderModes
import com.nornerex.sports.ui.scores.todayLocal
import kotlinx.datetime.LocalDate

/**
 * The default mode comes from NBA, not from selectedLeague, so copying with another league leaves
 * the mode unchanged.
 */
data class LeadersUiState(
    val selectedLeague: League = League.NBA,
    val selectedDate: LocalDate = todayLocal(),
    val selectedMode: LeadersMode = League.NBA.defaultLeaderMode(),
    val weeks: List<ScheduleWeek>? = null,
    val leaders: DailyLeaders? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
) {
    /**
     * Computed from selectedLeague on each read, so it follows league changes.
     */
    val availableModes: List<LeadersMode>
        get() = selectedLeague.leaderModes()
}
