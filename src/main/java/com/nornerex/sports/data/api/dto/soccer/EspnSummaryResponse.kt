package com.nornerex.sports.data.api.dto.soccer

import kotlinx.serialization.Serializable

/**
 * Absent sections decode as empty lists or null rather than failing deserialization.
 */
@Serializable
data class EspnSummaryResponse(
    val rosters: List<EspnRosterTeam> = emptyList(),
    val boxscore: EspnBoxscore? = null,
    val keyEvents: List<EspnKeyEvent> = emptyList(),
    val header: EspnHeader? = null,
    val gameInfo: EspnGameInfo? = null
)
