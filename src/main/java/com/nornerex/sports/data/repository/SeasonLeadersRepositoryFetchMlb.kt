package com.nornerex.sports.data.repository

import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.SeasonLeaders

suspend fun SeasonLeadersRepository.fetchMlb(
    mode: LeadersMode,
    season: String,
    limit: Int,
): SeasonLeaders = when (mode) {
    // Only PITCHERS selects pitching leaders; every other mode falls back to batters.
    LeadersMode.PITCHERS -> fetchMlbPitchers(season, limit)
    else -> fetchMlbBatters(season, limit)
}
