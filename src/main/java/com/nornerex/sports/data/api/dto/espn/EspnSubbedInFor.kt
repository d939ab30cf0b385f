/*
 * Serializable holder for an optional jersey string and an optional EspnAthlete.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either field is absent from the input.
 */
@Serializable
data class EspnSubbedInFor(
    val jersey: String? = null,
    val athlete: EspnAthlete? = null
)
