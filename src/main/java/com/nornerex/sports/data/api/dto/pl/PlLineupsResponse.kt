package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * Either side is null when the lineups are not yet announced.
 */
@Serializable
data class PlLineupsResponse(
    val homeTeam: PlLineupTeam? = null,
    val awayTeam: PlLineupTeam? = null,
)
