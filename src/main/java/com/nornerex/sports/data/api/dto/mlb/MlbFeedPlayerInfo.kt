/*
 * Player record decoded by kotlinx.serialization; only id is required, and missing fields become
 * null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbFeedPlayerInfo(
    val id: Int,
    val fullName: String? = null,
    val currentTeam: MlbTeam? = null,
    val primaryPosition: MlbPosition? = null
)
