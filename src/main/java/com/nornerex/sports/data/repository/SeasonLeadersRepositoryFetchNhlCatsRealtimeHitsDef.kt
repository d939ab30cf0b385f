package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.dto.nhl.NhlRealtimeLeadersResponse

private class SeasonLeadersRepositoryFetchNhlCatsRealtimeHitsDef(
    private val repository: SeasonLeadersRepository,
    private val cayenneExp: String
) {
    /**
     * Fetches up to 200 skaters sorted by hits, highest first; any request failure returns null.
     */
    suspend operator fun invoke(): NhlRealtimeLeadersResponse? {
        return runCatching {
            repository.nhlStatsApi.getSkaterRealtime(
                limit = 200,
                sort = """[{"property":"hits","direction":"DESC"}]""",
                cayenneExp = cayenneExp
            )
        }.getOrNull()
    }
}
