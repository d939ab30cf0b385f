/*
 * Holds one league season's leader categories, with the stat type defaulting to regular season.
 */
package com.nornerex.sports.data.model

data class SeasonLeaders(
    val league: League,
    val season: String,
    val categories: List<SeasonLeaderCategory>,
    val statType: StatType = StatType.REGULAR_SEASON,
)
