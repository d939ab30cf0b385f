/*
 * Decodes a position's three name fields, each null when absent from the JSON.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnPosition(
    val name: String? = null,
    val displayName: String? = null,
    val abbreviation: String? = null,
)
