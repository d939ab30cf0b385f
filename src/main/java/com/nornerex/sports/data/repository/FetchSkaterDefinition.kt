package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.dto.nhl.NhlSkaterLeadersResponse

internal suspend fun SeasonLeadersRepository.fetchSkaterDefinition(
    season: String,
    gameType: Int,
    skaterFetchLimit: Int,
): NhlSkaterLeadersResponse? = runCatching {
    // Failures yield null rather than throwing; one request fetches points, goals and assists
    // leaders.
    nhlApi.getSkaterLeaders(
        season = season,
        gameType = gameType,
        categories = "points,goals,assists",
        limit = skaterFetchLimit,
    )
}.getOrNull()
