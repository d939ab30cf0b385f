package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * An athlete's position; abbreviation is e.g. "QB".
 */
@Serializable
data class EspnCorePosition(
    val abbreviation: String? = null,
)
