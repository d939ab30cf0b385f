package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * players is keyed "ID<personId>"; batters and pitchers list the ids in order of appearance.
 */
@Serializable
data class MlbBoxTeam(
    val team: MlbTeam,
    val teamStats: MlbPlayerStats? = null,
    val players: Map<String, MlbBoxPlayer> = emptyMap(),
    val batters: List<Long> = emptyList(),
    val pitchers: List<Long> = emptyList(),
)
