package com.nornerex.sports.data.model

/** One day's top performers in a league.
 *
 *  @property mode which player pool this rundown was built from.
 *  @property categories category key -> that day's leaders. */
data class DailyLeaders(
    val league: League,
    val date: String,
    val mode: LeadersMode,
    val categories: Map<String, List<LeaderEntry>>,
)
