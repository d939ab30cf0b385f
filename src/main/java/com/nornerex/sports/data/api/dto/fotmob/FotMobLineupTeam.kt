/*
 * Holds one team's lineup decoded with kotlinx.serialization, reusing the player type for
 * starters, substitutes, unavailable players and coach.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes, giving null scalars and
 * empty lists.
 */
@Serializable
data class FotMobLineupTeam(
    val id: Long? = null,
    val name: String? = null,
    val rating: Double? = null,
    val formation: String? = null,
    val starters: List<FotMobLineupPlayer> = emptyList(),
    val subs: List<FotMobLineupPlayer> = emptyList(),
    val unavailable: List<FotMobLineupPlayer> = emptyList(),
    val coach: FotMobLineupPlayer? = null,
    val averageStarterAge: Double? = null,
    val totalStarterMarketValue: Long? = null,
)
