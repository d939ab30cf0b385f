/*
 * Serializable record with optional type and summary, both null when missing.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnRecord(
    val type: String? = null,
    val summary: String? = null,
)
