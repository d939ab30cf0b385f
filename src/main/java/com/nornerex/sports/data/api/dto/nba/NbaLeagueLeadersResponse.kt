package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * NBA league leaders response.
 */
@Serializable
data class NbaLeagueLeadersResponse(
    val resource: String? = null,
    val resultSet: NbaLeadersResultSet
)
