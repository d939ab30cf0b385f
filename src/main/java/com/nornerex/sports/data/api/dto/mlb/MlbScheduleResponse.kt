/*
 * Top-level decoded schedule payload holding its dates, where a missing dates field yields an
 * empty list.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbScheduleResponse(
    val dates: List<MlbScheduleDate> = emptyList(),
)
