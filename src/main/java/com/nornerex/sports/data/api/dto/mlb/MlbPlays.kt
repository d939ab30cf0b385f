/*
 * Holds the current play and all plays; missing fields decode to null or empty.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbPlays(
    val currentPlay: MlbPlay? = null,
    val allPlays: List<MlbPlay> = emptyList(),
)
