/*
 * Carries one goalie's game stats decoded by kotlinx.serialization; each property has a default,
 * so absent JSON fields decode to 0, null or NhlLocalized().
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlGoalieDto(
    val playerId: Long = 0,
    val name: NhlLocalized = NhlLocalized(),
    val position: String? = null,
    val saveShotsAgainst: String? = null,
    val saves: Int? = null,
    val shotsAgainst: Int? = null,
    val goalsAgainst: Int? = null,
    val savePctg: Double? = null,
    val decision: String? = null,
    val toi: String? = null,
)
