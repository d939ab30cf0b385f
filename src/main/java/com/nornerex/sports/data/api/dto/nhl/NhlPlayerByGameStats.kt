/*
 * Pairs away and home player stats; either side is null when its key is absent.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlPlayerByGameStats(
    val awayTeam: NhlTeamPlayerStats? = null,
    val homeTeam: NhlTeamPlayerStats? = null
)
