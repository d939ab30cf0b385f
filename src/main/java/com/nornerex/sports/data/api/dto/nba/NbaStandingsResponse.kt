/*
 * Holds the standings result sets, which decode to an empty list when the key is absent.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaStandingsResponse(
    val resultSets: List<NbaStandingsResultSet> = emptyList(),
)
