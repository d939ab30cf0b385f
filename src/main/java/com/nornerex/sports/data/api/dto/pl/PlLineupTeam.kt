package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * The squad list plus the formation that orders the starters and names the substitutes.
 */
@Serializable
data class PlLineupTeam(
    val players: List<PlLineupPlayer> = emptyList(),
    val formation: PlFormation? = null,
)
