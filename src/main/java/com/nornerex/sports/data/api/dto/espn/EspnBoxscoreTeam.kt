/*
 * Serializable team with its home/away string and stat lines; each field falls back to null or
 * empty when absent.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnBoxscoreTeam(
    val homeAway: String? = null,
    val team: EspnTeam? = null,
    val statistics: List<EspnStatLine> = emptyList()
)
