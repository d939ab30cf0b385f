/*
 * Wraps decoded standings rows, and a missing standings field decodes to an empty list.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlStandingsResponse(
    val standings: List<NhlStandingsRow> = emptyList(),
)
