package com.nornerex.sports.data.api.dto.soccer

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so objects missing either key still decode.
 */
@Serializable
data class EspnAddress(
    val city: String? = null,
    val country: String? = null
)
