package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a venue missing either key still decodes.
 */
@Serializable
data class EspnVenue(
    val fullName: String? = null,
    val address: EspnAddress? = null,
)
