/*
 * Required category name plus optional season, stat group and leader entries, which default to an
 * empty list.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbLeaderCategory(
    val leaderCategory: String,
    val season: String? = null,
    val statGroup: String? = null,
    val leaders: List<MlbLeaderEntry> = emptyList()
)
