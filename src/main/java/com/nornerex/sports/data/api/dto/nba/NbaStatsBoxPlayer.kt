package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

// Player entry inside a game's box score.
@Serializable
data class NbaStatsBoxPlayer(
    val personId: Long,
    val firstName: String? = null,
    val familyName: String? = null,
    val nameI: String? = null,
    val position: String? = null,
    val comment: String? = null,
    val statistics: NbaPlayerStatistics? = null,
)
