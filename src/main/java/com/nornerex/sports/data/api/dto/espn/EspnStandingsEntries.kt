/*
 * Serializable list of standings entries; a missing entries field decodes as an empty list.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnStandingsEntries(
    val entries: List<EspnStandingsEntry> = emptyList()
)
