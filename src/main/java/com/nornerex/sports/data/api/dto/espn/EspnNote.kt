/*
 * Serializable note with optional headline and type, both null when missing.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnNote(
    val headline: String? = null,
    val type: String? = null,
)
