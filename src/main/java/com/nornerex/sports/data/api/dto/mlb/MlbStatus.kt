/*
 * Decodes a game's status, where only abstractGameState is required and the other fields default
 * to null when absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbStatus(
    val abstractGameState: String,
    val detailedState: String? = null,
    val codedGameState: String? = null
)
