package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * The most recent play of a live game; text defaults to null.
 */
@Serializable
data class EspnLastPlay(
    val text: String? = null,
)
