package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so kotlinx.serialization can decode a game
 * object that lacks any of these keys, leaving that field null. Values such as gameDate and toi
 * are stored as unparsed strings.
 */
@Serializable
data class NhlLast5Game(
    val gameDate: String? = null,
    val gameId: Long? = null,
    val gameTypeId: Int? = null,
    val teamAbbrev: String? = null,
    val opponentAbbrev: String? = null,
    val homeRoadFlag: String? = null,

    val toi: String? = null,           // time on ice
    val goals: Int? = null,
    val assists: Int? = null,
    val points: Int? = null,
    val plusMinus: Int? = null,
    val shots: Int? = null,
    val shifts: Int? = null,
    val pim: Int? = null,

    val decision: String? = null,
    val gamesStarted: Int? = null,
    val saves: Int? = null,
    val shotsAgainst: Int? = null,
    val goalsAgainst: Int? = null,
    val savePctg: Double? = null
)
