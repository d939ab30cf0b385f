package com.nornerex.sports.ui.scores

import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueSchedule
import com.nornerex.sports.data.model.ScheduleMode
import com.nornerex.sports.data.model.ScheduleWeek
import com.nornerex.sports.data.model.Series
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * All the plain data + derived accessors the Scores screen needs.
 */
data class ScoresUiState(
    // League.ALL = All Leagues (the unified view across every league).
    val selectedLeague: League = League.ALL,
    val selectedDate: LocalDate = todayLocal(),
    val games: List<Game> = emptyList(),
    val series: List<Series> = emptyList(),              // Playoffs mode
    // Favorited specific-team ids, stored as "<leagueName>:<abbreviation>" — scoped per league.
    val favorites: Set<String> = emptySet(),
    val failedLeagues: Set<League> = emptySet(),         // leagues whose load failed in All Leagues view
    val schedule: LeagueSchedule? = null,                // per-league schedule metadata
    val selectedWeek: ScheduleWeek? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
) {
    /**
     * Playoffs mode is inferred only from having series data. Any non-empty series list turns it
     * on, whatever the games list holds. An empty list, including the default before any load,
     * reads as not playoffs, so the flag can flip as data arrives or is cleared.
     */
    val isPlayoffs: Boolean get() = series.isNotEmpty()

    // Week-based mode: the schedule is organised in weeks and a week is selected.
    val isWeekMode: Boolean get() = schedule?.mode == ScheduleMode.WEEKS && selectedWeek != null

    // Discrete match-day mode, only when the schedule carries date information.
    val isMatchDaysMode: Boolean get() = schedule?.mode == ScheduleMode.MATCH_DAYS && schedule.hasDateInfo

    // Discrete mode: the set of local dates that have at least one fixture (drives the date strip).
    val datesWithGames: Set<LocalDate> get() = schedule?.matchDates.orEmpty()
}

/** The id a favourite team is stored under: "<leagueName>:<abbreviation>", scoped per league. */
fun teamFavoriteId(league: League, abbr: String): String = "${league.name}:$abbr"

/**
 * Uses the device's current default time zone, read on every call, so near midnight the result can
 * differ from the UTC date.
 */
fun todayLocal(): LocalDate =
    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
