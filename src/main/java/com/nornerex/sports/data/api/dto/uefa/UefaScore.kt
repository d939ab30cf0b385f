package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * total includes extra time (not the shootout); regular is the 90-minute score.
 */
@Serializable
data class UefaScore(
    val total: UefaScorePair? = null,
    val regular: UefaScorePair? = null,
)
