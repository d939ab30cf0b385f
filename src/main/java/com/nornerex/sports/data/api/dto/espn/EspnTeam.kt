package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Every field defaults, so a team object missing any key still decodes. color is a hex string
 * without "#".
 */
@Serializable
data class EspnTeam(
    val id: String? = null,
    val abbreviation: String? = null,
    val displayName: String? = null,
    val shortDisplayName: String? = null,
    val logo: String? = null,
    val logos: List<EspnLogo> = emptyList(),
    val color: String? = null,
)
