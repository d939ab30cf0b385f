/*
 * Holds one player's identity, team, position and stat sections as a serializable data class,
 * where only id must be present when decoding.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * When a key other than id is absent, it decodes to null, and isGoalkeeper decodes to false.
 */
@Serializable
data class FotMobPlayerStats(
    val id: Long,
    val name: String? = null,
    val optaId: String? = null,
    val teamId: Long? = null,
    val teamName: String? = null,
    val isGoalkeeper: Boolean = false,
    val shirtNumber: String? = null,
    val positionId: Int? = null,
    val usualPosition: Int? = null,
    val stats: List<FotMobPlayerStatSection>? = null,
)
