package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * A record split such as "home", "away" or "lastTen".
 */
@Serializable
data class MlbSplitRecord(
    val type: String? = null,
    val wins: Int? = null,
    val losses: Int? = null,
)
