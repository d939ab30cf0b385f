/*
 * Immutable state for an F1 session screen: loaded data, loading and error status, active tab,
 * selected lap and two driver slots.
 */
package com.nornerex.sports.ui.f1

import com.nornerex.sports.data.f1.F1SessionData

data class F1SessionUiState(
    val data: F1SessionData? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val tab: F1Tab = F1Tab.RESULTS,
    val selectedLap: Int = 1,
    val driverA: Int? = null,
    val driverB: Int? = null,
    /** Lap row currently expanded; null = none. */
    val expandedLap: Int? = null,
)
