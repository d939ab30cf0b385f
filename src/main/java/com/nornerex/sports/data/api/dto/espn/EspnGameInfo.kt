/*
 * Serializable game info holding an optional venue and attendance, both defaulting to null when
 * absent.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnGameInfo(
    val venue: EspnVenue? = null,
    val attendance: Int? = null,
)
