package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * Goals, cards and substitutions of a match, per side.
 */
@Serializable
data class PlEventsResponse(
    val homeTeam: PlTeamEvents? = null,
    val awayTeam: PlTeamEvents? = null,
)
