/*
 * Top-level scoreboard payload; events and leagues default to empty lists when absent.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnScoreboardResponse(
    val events: List<EspnEvent> = emptyList(),
    val leagues: List<EspnLeagueInfo> = emptyList(),
)
