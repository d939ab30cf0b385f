/*
 * Kotlinx-serializable team box-score entry carrying its players and optional team statistics.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * Decoding fails without teamId or teamTricode; other absent fields take their defaults.
 */
@Serializable
data class NbaStatsBoxTeam(
    val teamId: Long,
    val teamCity: String? = null,
    val teamName: String? = null,
    val teamTricode: String,
    val players: List<NbaStatsBoxPlayer> = emptyList(),
    val statistics: NbaTeamStatistics? = null,
)
