/*
 * Wraps the play-by-play game, which has no default, so decoding fails when the game field is
 * absent.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaPlayByPlayResponse(
    val game: NbaPlayByPlayGame,
)
