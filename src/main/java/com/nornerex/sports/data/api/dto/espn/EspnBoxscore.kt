/*
 * Decoded ESPN boxscore; both lists default to empty when the JSON omits them.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnBoxscore(
    val teams: List<EspnBoxscoreTeam> = emptyList(),
    val players: List<EspnBoxscorePlayers> = emptyList()
)
