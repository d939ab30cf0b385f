/*
 * Wraps NhlFaceoffRow entries; an absent data field decodes to an empty list.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlFaceoffLeadersResponse(
    val data: List<NhlFaceoffRow> = emptyList(),
)
