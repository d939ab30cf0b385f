package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Core API team; only the abbreviation is read.
 */
@Serializable
data class EspnCoreTeam(
    val abbreviation: String? = null,
)
