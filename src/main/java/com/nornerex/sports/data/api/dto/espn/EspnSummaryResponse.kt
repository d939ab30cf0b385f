/*
 * Models a game summary payload for kotlinx.serialization; every property has a default, so keys
 * absent from the input decode as empty lists or null.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnSummaryResponse(
    val rosters: List<EspnRosterTeam> = emptyList(),
    val boxscore: EspnBoxscore? = null,
    val keyEvents: List<EspnKeyEvent> = emptyList(),
    val scoringPlays: List<EspnScoringPlay> = emptyList(),
    val header: EspnHeader? = null,
    val gameInfo: EspnGameInfo? = null,
)
