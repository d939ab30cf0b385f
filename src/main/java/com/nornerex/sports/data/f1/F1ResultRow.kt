package com.nornerex.sports.data.f1

/** One row of a session's results; [qualifyingTimes] defaults to empty. */
data class F1ResultRow(
    val position: Int?,
    val driver: Int,
    val laps: Int?,
    val points: Double?,
    val status: String?,
    val time: Double?,
    val gap: String?,
    val qualifyingTimes: List<Double> = emptyList()
)
