package com.nornerex.sports.data.api.dto.soccer

import kotlinx.serialization.Serializable

/**
 * Null defaults let athlete objects that omit any of these keys decode.
 */
@Serializable
data class EspnAthlete(
    val id: String? = null,
    val displayName: String? = null,
    val shortName: String? = null
)
