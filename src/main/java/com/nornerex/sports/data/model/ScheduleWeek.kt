package com.nornerex.sports.data.model

import kotlinx.datetime.LocalDate

/** Inclusive date bounds for a schedule week. */
data class ScheduleWeek(
    val id: String,
    val label: String,
    val shortLabel: String,
    val detail: String?,
    val start: LocalDate,
    val end: LocalDate,
) {
    /**
     * Both ends count, so `date in week` holds on start and end; if start is after end, nothing
     * matches.
     */
    operator fun contains(date: LocalDate): Boolean = date >= start && date <= end
}
