/*
 * Wraps realtime leader rows, and a missing data field decodes as an empty list.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlRealtimeLeadersResponse(
    val data: List<NhlRealtimeRow> = emptyList(),
)
