/*
 * Deserializes the player info response body into its list of result sets, which is empty when
 * absent.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaPlayerInfoResponse(
    val resultSets: List<NbaPlayerInfoResultSet> = emptyList(),
)
