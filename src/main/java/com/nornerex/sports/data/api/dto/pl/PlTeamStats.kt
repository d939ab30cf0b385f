package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One side ("Home" or "Away") of the match stats; values stay raw JsonElement.
 */
@Serializable
data class PlTeamStats(
    val side: String? = null,
    val stats: Map<String, JsonElement>? = null,
)
