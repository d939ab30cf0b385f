/*
 * One serializable standings row; a missing team or note decodes as null, and missing stats as an
 * empty list.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnStandingsEntry(
    val team: EspnTeam? = null,
    val note: EspnStandingsNote? = null,
    val stats: List<EspnStatLine> = emptyList()
)
