package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.dto.nhl.NhlFaceoffLeadersResponse

private class SeasonLeadersRepositoryFetchNhlCatsFaceoffDef(
    private val repository: SeasonLeadersRepository,
    private val cayenneExp: String
) {
    /**
     * Fetches up to 200 faceoff rows; any request failure yields null rather than an exception.
     */
    suspend operator fun invoke(): NhlFaceoffLeadersResponse? {
        return runCatching {
            repository.nhlStatsApi.getFaceoffPercentages(
                limit = 200,
                cayenneExp = cayenneExp
            )
        }.getOrNull()
    }
}
