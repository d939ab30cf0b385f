/*
 * Top-level leaders response; a missing leagueLeaders key decodes to an empty list rather than
 * failing.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbLeagueLeadersResponse(
    val leagueLeaders: List<MlbLeaderCategory> = emptyList(),
)
