/*
 * Serializable team with its player stat categories; fields absent from the input decode as null
 * or an empty list.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnBoxscorePlayers(
    val team: EspnTeam? = null,
    val statistics: List<EspnPlayerStatCategory> = emptyList()
)
