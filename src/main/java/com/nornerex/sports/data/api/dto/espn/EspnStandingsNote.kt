/*
 * Serializable standings note whose fields all default to null when missing from input.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnStandingsNote(
    val color: String? = null,
    val description: String? = null,
    val rank: Int? = null,
)
