package com.nornerex.sports.data.model

/** A grouped standings table. */
data class StandingsGroup(
    val label: String,
    val columns: List<String>,
    val rows: List<StandingsRow>,
    val cutAfterRow: Int? = null,
)
