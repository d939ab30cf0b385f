package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * NHL Scoreboard Response.
 * JSON root keys: focusedDate, gamesByDate[]
 */
@Serializable
data class NhlScoreboardResponse(
    val focusedDate: String? = null,
    val gamesByDate: List<NhlGamesByDate> = emptyList(),
)
