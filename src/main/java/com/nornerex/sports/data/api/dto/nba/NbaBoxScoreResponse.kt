/*
 * Top-level box-score response; decoding fails unless the JSON has a game object.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaBoxScoreResponse(
    val game: NbaBoxGame,
)
