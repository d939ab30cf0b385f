/*
 * Holds a scoreboard's game date and games, defaulting to null and empty when absent.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaScoreboard(
    val gameDate: String? = null,
    val games: List<NbaGameDto> = emptyList(),
)
