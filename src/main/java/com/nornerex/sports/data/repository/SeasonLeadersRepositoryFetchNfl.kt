package com.nornerex.sports.data.repository

import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.SeasonLeaderCategory
import com.nornerex.sports.data.model.SeasonLeaders
import com.nornerex.sports.data.model.StatType
import com.nornerex.sports.data.model.getNflPositions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private class SeasonLeadersRepositoryFetchNfl(
    private val statType: StatType,
    private val mode: LeadersMode,
    private val limit: Int,
    private val season: String,
    private val repository: SeasonLeadersRepository
) {
    suspend operator fun invoke(scope: CoroutineScope): SeasonLeaders {
        // ESPN season type: 3 for playoffs, 2 otherwise
        val seasonType = if (statType == StatType.PLAYOFFS) 3 else 2

        // Any failure fetching the leaders returns an empty result for this season instead of
        // propagating.
        val response = runCatching {
            repository.espnCoreApi.getNflSeasonLeaders(season, seasonType)
        }.getOrElse {
            return SeasonLeaders(League.NFL, season, emptyList(), statType)
        }

        val positionFilter = if (mode == LeadersMode.ALL) null else getNflPositions(mode)
        // Caps per-category lookups at 10, so a limit of 25 still fetches only 10 leaders.
        val fetchLimit = minOf(limit, 10)

        // Categories are emitted in NFL_CATEGORY_ORDER
        val categories = mutableListOf<SeasonLeaderCategory>()

        for ((apiName, displayLabel) in SeasonLeadersRepository.NFL_CATEGORY_ORDER) {
            val category = response.categories.firstOrNull { it.name == apiName } ?: continue

            // Resolve leader details in parallel
            val deferred = category.leaders.take(fetchLimit).map { leader ->
                scope.async {
                    repository.loadNflLeaderEntry(leader, season)
                }
            }

            // Rank comes from the position in the API leader list, before nulls and the position
            // filter drop entries, so gaps remain: results [A, null, C] give ranks 1 and 3.
            val entries = deferred.awaitAll()
                .mapIndexedNotNull { index, entry ->
                    entry?.copy(rank = index + 1)
                }
                .filter { entry ->
                    positionFilter == null || entry.position in positionFilter
                }

            // Categories left empty after filtering are omitted.
            if (entries.isNotEmpty()) {
                categories.add(SeasonLeaderCategory(displayLabel, entries))
            }
        }

        return SeasonLeaders(League.NFL, season, categories, statType)
    }
}
