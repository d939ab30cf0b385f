/*
 * Holds the F1 schedule screen's selected year, year choices, meetings, timestamp, and loading and
 * error status.
 */
package com.nornerex.sports.ui.f1

import com.nornerex.sports.data.f1.F1Meeting
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Defaults are evaluated per construction; years runs newest first.
 */
data class F1ScheduleUiState(
    val year: Int = currentYear(),
    val years: List<Int> = (currentYear() downTo FIRST_F1_YEAR).toList(),
    val meetings: List<F1Meeting> = emptyList(),
    val now: Instant = Clock.System.now(),
    val isLoading: Boolean = false,
    val error: String? = null,
)
