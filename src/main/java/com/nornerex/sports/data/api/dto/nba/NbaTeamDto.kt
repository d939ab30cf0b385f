/*
 * Carries one team's identity and game figures, decoded with kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaTeamDto(
    val teamId: Long = 0L,
    val teamName: String = "",
    val teamCity: String = "",
    val teamTricode: String = "",
    val wins: Int? = null,
    val losses: Int? = null,
    val score: Int? = null,
    val timeoutsRemaining: Int? = null,
    val inBonus: String? = null,
)
