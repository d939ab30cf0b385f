/*
 * Holds one NBA game's decoded fields as an immutable record that kotlinx.serialization can read
 * and write.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * When decoding, gameId, homeTeam and awayTeam must be present; any other missing field takes its
 * default, so gameStatus becomes 1 and the rest become null.
 */
@Serializable
data class NbaGameDto(
    val gameId: String,
    val gameStatus: Int = 1,
    val gameStatusText: String? = null,
    val gameTimeUTC: String? = null,
    val period: Int? = null,
    val gameClock: String? = null,
    val homeTeam: NbaTeamDto,
    val awayTeam: NbaTeamDto,
    val seriesText: String? = null,
    val arenaName: String? = null,
    val arenaCity: String? = null,
    val arenaState: String? = null
)
