/*
 * Decoded ESPN athlete; each field defaults to null, so JSON lacking any key still deserializes.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnAthlete(
    val id: String? = null,
    val displayName: String? = null,
    val shortName: String? = null,
    val jersey: String? = null,
    val position: EspnPosition? = null
)
