/*
 * Holds one game's decoded play-by-play payload: game details, both teams, clock, period, plays
 * and roster spots.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Only id is required; kotlinx.serialization fills any other missing field with its default, null
 * or an empty list.
 */
@Serializable
data class NhlPlayByPlayResponse(
    val id: Long,
    val season: Int? = null,
    val gameType: Int? = null,
    val gameDate: String? = null,
    val gameState: String? = null,
    val homeTeam: NhlPlayByPlayTeam? = null,
    val awayTeam: NhlPlayByPlayTeam? = null,
    val clock: NhlClock? = null,
    val periodDescriptor: NhlPeriodDescriptor? = null,
    val plays: List<NhlPlay> = emptyList(),
    val rosterSpots: List<NhlRosterSpot> = emptyList(),
)
