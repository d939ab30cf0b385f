/*
 * Holds one match record decoded with kotlinx.serialization, keeping kickoff, clock and period as
 * raw strings for callers to interpret.
 */
package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * Decoding fails without matchId, homeTeam or awayTeam; every other field falls back to null when
 * its key is absent.
 */
@Serializable
data class PlMatch(
    val matchId: String,
    val period: String? = null,
    val kickoff: String? = null,
    val kickoffTimezone: String? = null,
    val kickoffTimezoneString: String? = null,
    val matchWeek: Int? = null,
    val clock: String? = null,
    val homeTeam: PlMatchTeam,
    val awayTeam: PlMatchTeam,
    val ground: String? = null,
    val attendance: Int? = null,
    val resultType: String? = null,
    val competition: String? = null,
    val competitionId: String? = null,
    val season: String? = null,
    val seasonId: String? = null,
    val phase: String? = null,
    val tbc: Int? = null
)
