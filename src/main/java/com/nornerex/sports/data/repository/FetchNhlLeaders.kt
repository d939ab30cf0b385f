package com.nornerex.sports.data.repository

import com.nornerex.sports.data.mapper.NhlMapper
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.SeasonLeaders
import com.nornerex.sports.data.model.StatType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun SeasonLeadersRepository.fetchNhl(
    season: String,
    statType: StatType,
    mode: LeadersMode,
    limit: Int,
): SeasonLeaders = coroutineScope {
    val gameTypeId = when (statType) {
        StatType.REGULAR_SEASON -> 2
        StatType.PLAYOFFS -> 3
    }
    val baseExp = "gameTypeId=$gameTypeId and seasonId=$season"
    // Position filters drop entries afterwards, so fetch more skaters up front.
    val fetchLimit = when (mode) {
        // For example, limit 10 fetches 200 skaters and limit 50 fetches 250.
        LeadersMode.FORWARDS, LeadersMode.DEFENSE -> maxOf(limit * 5, 200)
        else -> limit
    }

    val categories = if (mode == LeadersMode.GOALIES) {
        // A failed goalie request yields no categories rather than an exception.
        val goalieLeaders = runCatching {
            nhlApi.getGoalieLeaders(season, gameTypeId, "wins,savePctg,goalsAgainstAverage", limit)
        }.getOrNull()
        goalieLeaders?.let(NhlMapper::toGoalieLeaders).orEmpty()
    } else {
        val filterPos: (String?) -> Boolean = when (mode) {
            // Positions are uppercased before comparing, so case does not matter; a null position
            // never passes the forward or defense filter.
            LeadersMode.FORWARDS -> { pos -> pos?.uppercase() in SeasonLeadersRepository.SKATER_FWD }
            LeadersMode.DEFENSE -> { pos -> pos?.uppercase() == "D" }
            else -> { _ -> true }
        }
        // The five requests run concurrently; a null result drops only that category.
        val skaterDeferred = async { fetchSkaters(season, gameTypeId, fetchLimit) }
        val shotsDeferred = async { fetchShots(baseExp) }
        val hitsDeferred = async { fetchRealtimeHits(baseExp) }
        val blocksDeferred = async { fetchRealtimeBlocks(baseExp) }
        val faceoffDeferred = async { fetchFaceoffs(baseExp) }
        val skDto = skaterDeferred.await()
        val shDto = shotsDeferred.await()
        val hitsDto = hitsDeferred.await()
        val blocksDto = blocksDeferred.await()
        val foDto = faceoffDeferred.await()
        // Each category is filtered by position, then cut to limit, and categories left empty are
        // removed.
        buildList {
            skDto?.let { addAll(NhlMapper.toSkaterLeaders(it)) }
            shDto?.let { add(NhlMapper.toShotsLeaders(it, fetchLimit)) }
            hitsDto?.let { add(NhlMapper.toHitsLeaders(it, fetchLimit)) }
            blocksDto?.let { add(NhlMapper.toBlockedShotsLeaders(it, fetchLimit)) }
            foDto?.let { add(NhlMapper.toFaceoffLeaders(it, fetchLimit)) }
        }.map { cat ->
            cat.copy(entries = cat.filterEntriesByPosition(filterPos).take(limit))
        }.filter { it.entries.isNotEmpty() }
    }
    SeasonLeaders(League.NHL, season, categories, statType)
}
