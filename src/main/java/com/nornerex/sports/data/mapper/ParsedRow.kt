package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.model.StandingsRow

/**
 * rank and pct may be null. The comparators decide where nulls sort.
 */
internal data class ParsedRow(
    val conference: String,
    val rank: Int?,
    val pct: Double?,
    val row: StandingsRow,
)
