package com.nornerex.sports.data.repository

import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.SeasonLeaders
import com.nornerex.sports.data.model.StatType

/**
 * Leagues without a fetcher get an empty category list rather than an error; NBA ignores
 * leadersMode and MLB ignores statType.
 */
internal suspend fun SeasonLeadersRepository.loadLeagueLeaders(
    league: League,
    season: String,
    statType: StatType,
    limit: Int,
    leadersMode: LeadersMode,
): SeasonLeaders = when (league) {
    League.NBA -> fetchNba(season, statType, limit)
    League.NHL -> fetchNhl(season, statType, leadersMode, limit)
    League.MLB -> fetchMlb(season, leadersMode, limit)
    League.NFL -> fetchNfl(season, statType, leadersMode, limit)
    else -> SeasonLeaders(league, season, emptyList(), statType)
}
