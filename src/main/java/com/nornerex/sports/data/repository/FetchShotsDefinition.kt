package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.dto.nhl.NhlSkaterSummaryResponse

/**
 * Any thrown failure becomes null; at most 200 skater rows are requested.
 */
internal suspend fun SeasonLeadersRepository.fetchShotsDefinition(
    cayenneExp: String,
): com.nornerex.sports.data.api.dto.nhl.NhlSkaterSummaryResponse? = runCatching {
    nhlStatsApi.getSkaterSummary(limit = 200, cayenneExp = cayenneExp)
}.getOrNull()
