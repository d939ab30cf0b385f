package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.dto.nhl.NhlRealtimeLeadersResponse

private class SeasonLeadersRepositoryFetchNhlCatsRealtimeBlocksDef(
    private val repository: SeasonLeadersRepository,
    private val cayenneExp: String
) {
    /**
     * Fetches up to 200 skaters sorted by blocked shots, most first; any request failure yields
     * null.
     */
    suspend operator fun invoke(): NhlRealtimeLeadersResponse? {
        return runCatching {
            repository.nhlStatsApi.getSkaterRealtime(
                limit = 200,
                sort = """[{"property":"blockedShots","direction":"DESC"}]""",
                cayenneExp = cayenneExp
            )
        }.getOrNull()
    }
}
