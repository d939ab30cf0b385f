/*
 * Deserializes one game's play-by-play, with a missing gameId read as null and missing actions as
 * an empty list.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaPlayByPlayGame(
    val gameId: String? = null,
    val actions: List<NbaAction> = emptyList(),
)
