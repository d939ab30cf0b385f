/*
 * Holds deserialized split records; a missing field becomes an empty list.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbSplitRecords(
    val splitRecords: List<MlbSplitRecord> = emptyList(),
)
