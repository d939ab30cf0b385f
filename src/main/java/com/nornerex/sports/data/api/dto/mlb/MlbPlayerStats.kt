package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * A player's or team's stats per group; a group the player had no part in is null.
 */
@Serializable
data class MlbPlayerStats(
    val batting: MlbStatLine? = null,
    val pitching: MlbStatLine? = null,
)
