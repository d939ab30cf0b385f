/*
 * Wraps standings division records; absent records decode as an empty list.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbStandingsResponse(
    val records: List<MlbDivisionRecord> = emptyList(),
)
