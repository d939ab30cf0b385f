/*
 * Serializable model of one game's box score, holding the game id and both teams' data, plus
 * optional time, arena and status details.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * The fields that default to null may be missing from the input, but gameId and both teams must be
 * present to decode.
 */
@Serializable
data class NbaBoxGame(
    val gameId: String,
    val homeTeam: NbaBoxTeam,
    val awayTeam: NbaBoxTeam,
    val gameTimeUTC: String? = null,
    val arenaName: String? = null,
    val arenaCity: String? = null,
    val arenaState: String? = null,
    val gameStatus: Int? = null,
    val period: Int? = null,
    val gameClock: String? = null
)
