package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/** One leader category row from the NFL leaders endpoint. */
@Serializable
data class EspnNflLeadersCategory(
    val name: String? = null,
    val displayName: String? = null,
    val abbreviation: String? = null,
    val leaders: List<EspnNflLeadersEntry> = emptyList(),
)
