package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Outcome of one plate appearance; the scores are the totals after the play.
 */
@Serializable
data class MlbPlayResult(
    val event: String? = null,
    val description: String? = null,
    val rbi: Int? = null,
    val awayScore: Int? = null,
    val homeScore: Int? = null,
)
