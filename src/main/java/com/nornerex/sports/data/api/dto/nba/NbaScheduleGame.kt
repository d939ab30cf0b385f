/*
 * Holds one scheduled NBA game decoded by kotlinx.serialization, with home and away teams plus
 * optional status, time, arena and series details.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * Only gameId, homeTeam and awayTeam must be in the input; a missing gameStatus becomes 1 and
 * other missing fields become null.
 */
@Serializable
data class NbaScheduleGame(
    val gameId: String,
    val gameStatus: Int = 1,
    val gameStatusText: String? = null,
    val gameDateTimeUTC: String? = null,
    val postponedStatus: String? = null,
    val homeTeam: NbaTeamDto,
    val awayTeam: NbaTeamDto,
    val arenaName: String? = null,
    val arenaCity: String? = null,
    val arenaState: String? = null,
    val seriesText: String? = null,
)
