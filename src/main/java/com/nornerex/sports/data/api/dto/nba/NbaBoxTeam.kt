/*
 * Models one team's box-score entry, decoded with kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from input, leaving score and statistics null and the lists
 * empty.
 */
@Serializable
data class NbaBoxTeam(
    val teamId: Long,
    val teamTricode: String,
    val teamName: String,
    val score: Int? = null,
    val players: List<NbaBoxPlayer> = emptyList(),
    val periods: List<NbaPeriodScore> = emptyList(),
    val statistics: NbaTeamStatistics? = null
)
