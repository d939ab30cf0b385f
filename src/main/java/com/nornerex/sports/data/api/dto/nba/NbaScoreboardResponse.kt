/*
 * Wraps a required scoreboard object; decoding fails when that key is missing.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaScoreboardResponse(
    val scoreboard: NbaScoreboard,
)
