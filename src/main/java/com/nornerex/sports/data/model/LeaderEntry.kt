package com.nornerex.sports.data.model

/** One row of a league's stat leaders. */
data class LeaderEntry(
    val playerName: String,
    val team: String,
    val league: League,
    val statLabel: String,     // e.g. PTS, AVG, HR
    val statValue: String,
)
