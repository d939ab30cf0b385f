package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

// A standings group that may nest further groups in children.

@Serializable
data class EspnStandingsGroup(
    val id: String? = null,
    val name: String? = null,
    val abbreviation: String? = null,
    val standings: EspnStandingsEntries? = null,
    val children: List<EspnStandingsGroup> = emptyList(),
)
