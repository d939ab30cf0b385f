package com.nornerex.sports.data.model

/** Standings for a league, as one or more groups. */
data class LeagueStandings(
    val league: League,
    val groups: List<StandingsGroup>,
)
