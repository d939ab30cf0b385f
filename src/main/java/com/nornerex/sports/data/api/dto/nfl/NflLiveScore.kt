/*
 * Holds one NFL game's live score decoded by kotlinx.serialization: scores, clock, down and
 * timeouts, plus nested team and score objects.
 */
package com.nornerex.sports.data.api.dto.nfl

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * Only gameId is required; every other property defaults to null, so a missing key decodes to
 * null. Status, quarter, down, yards-to-go and timeouts keep the raw JSON scalar, number or
 * string, and callers must convert it.
 */
@Serializable
data class NflLiveScore(
    val gameId: Long,
    val gameKey: Int? = null,
    val gameSmartId: String? = null,
    val gameDate: String? = null,
    val gameTime: String? = null,
    val gameTimeEastern: String? = null,
    val homeTeamId: String? = null,
    val homeTeamAbbr: String? = null,
    val homeScore: Int? = null,
    val awayTeamId: String? = null,
    val awayTeamAbbr: String? = null,
    val awayScore: Int? = null,
    val gameStatus: JsonPrimitive? = null,
    val gameClock: String? = null,
    val quarter: JsonPrimitive? = null,
    val down: JsonPrimitive? = null,
    val yardsToGo: JsonPrimitive? = null,
    val yardline: String? = null,
    val possessionTeamId: String? = null,
    val homeTimeOuts: JsonPrimitive? = null,
    val awayTimeOuts: JsonPrimitive? = null,
    val homeTeam: NflTeamDto? = null,
    val visitorTeam: NflTeamDto? = null,
    val score: NflScoreDto? = null
)
