/*
 * Holds a match's general details decoded by kotlinx.serialization: ids, names, round, league,
 * country, both teams, coverage, kickoff time as text, and started/finished flags.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing key decodes to null instead of failing.
 */
@Serializable
data class FotMobGeneral(
    val matchId: String? = null,
    val matchName: String? = null,
    val matchRound: String? = null,
    val leagueId: Int? = null,
    val leagueName: String? = null,
    val leagueRoundName: String? = null,
    val parentLeagueId: Int? = null,
    val countryCode: String? = null,
    val homeTeam: FotMobIdName? = null,
    val awayTeam: FotMobIdName? = null,
    val coverageLevel: String? = null,
    val matchTimeUTCDate: String? = null,
    val started: Boolean? = null,
    val finished: Boolean? = null
)
