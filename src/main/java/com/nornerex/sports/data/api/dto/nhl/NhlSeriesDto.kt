/*
 * Describes one playoff series for kotlinx.serialization decoding: its round, both seeded teams
 * with ranks and win counts, and an optional winning team id.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Missing fields fall back to defaults when decoded: win counts become 0 and every other field
 * becomes null.
 */
@Serializable
data class NhlSeriesDto(
    val seriesLetter: String? = null,
    val seriesTitle: String? = null,
    val seriesAbbrev: String? = null,
    val roundNumber: Int? = null,
    val playoffRound: NhlPlayoffRound? = null,
    val topSeedTeam: NhlSeriesTeam? = null,
    val bottomSeedTeam: NhlSeriesTeam? = null,
    val topSeedWins: Int = 0,
    val bottomSeedWins: Int = 0,
    val topSeedRank: Int? = null,
    val topSeedRankAbbrev: String? = null,
    val bottomSeedRank: Int? = null,
    val bottomSeedRankAbbrev: String? = null,
    val winningTeamId: Long? = null,
    val seriesUrl: String? = null,
)
