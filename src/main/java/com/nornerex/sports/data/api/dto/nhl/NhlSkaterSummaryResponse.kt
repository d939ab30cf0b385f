/*
 * Wraps skater summary rows under the JSON data key, empty when absent.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlSkaterSummaryResponse(
    val data: List<NhlSkaterSummaryRow> = emptyList(),
)
