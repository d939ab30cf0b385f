package com.nornerex.sports.data.model

/**
 * A null score means no value, which is distinct from zero.
 */
data class LinescorePeriod(
    /** Period name as given by the source. */
    val label: String,
    val awayScore: Int?,
    val homeScore: Int?,
)
