/*
 * Describes a series between an away and a home team, with win counts, per-game results and
 * optional bracket fields.
 */
package com.nornerex.sports.data.model

/**
 * Win counts are stored apart from games, and nothing here keeps them consistent.
 */
data class Series(
    val id: String,
    val league: League,
    val round: Int,
    val awayTeam: Team,
    val homeTeam: Team,
    val awayWins: Int,
    val homeWins: Int,
    val games: List<SeriesGame> = emptyList(),
    // Bracket fields
    val seriesAbbrev: String? = null,
    val topSeedRank: Int? = null, // seed number
    val topSeedRankAbbrev: String? = null,
    val bottomSeedRank: Int? = null,
    val bottomSeedRankAbbrev: String? = null,
    val winningTeamId: Long? = null,
    val seriesUrl: String? = null,
)
