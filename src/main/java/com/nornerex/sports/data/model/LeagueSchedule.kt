package com.nornerex.sports.data.model

import kotlinx.datetime.LocalDate

/** A league's schedule: its mode, the days with matches and its weeks. */
data class LeagueSchedule(
    val league: League,
    val mode: ScheduleMode,
    /** Days with a match. */
    val matchDates: Set<LocalDate> = emptySet(),
    val weeks: List<ScheduleWeek> = emptyList(),
) {
    /**
     * The first matching week wins if weeks overlap; null when no week contains the date.
     */
    fun weekFor(date: LocalDate): ScheduleWeek? = weeks.firstOrNull { it.contains(date) }

    val hasDateInfo: Boolean get() = matchDates.isNotEmpty()
}
