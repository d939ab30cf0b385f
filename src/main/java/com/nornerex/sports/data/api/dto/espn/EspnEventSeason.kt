/*
 * Serializable season data for an event: year, type and slug, each left null when absent.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnEventSeason(
    val year: Int? = null,
    val type: Int? = null,
    val slug: String? = null,
)
