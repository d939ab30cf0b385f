package com.nornerex.sports.data.repository

import com.nornerex.sports.data.mapper.NbaMapper
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.SeasonLeaderCategory
import com.nornerex.sports.data.model.SeasonLeaders
import com.nornerex.sports.data.model.StatType

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun SeasonLeadersRepository.fetchNba(statType: StatType, season: String, limit: Int): SeasonLeaders =
    coroutineScope {
        // Exhaustive when: a new StatType will not compile until it gets a season-type string.
        val seasonType = when (statType) {
            StatType.REGULAR_SEASON -> "Regular Season"
            StatType.PLAYOFFS -> "Playoffs"
        }
        val defs = SeasonLeadersRepository.NBA_CATEGORY_DEFS

        // One request per category in parallel; a failed category yields null and is dropped.
        val deferred = defs.map { def ->
            async {
                // Any exception thrown by the request or the mapping turns this category into
                // null.
                runCatching {
                    val raw = nbaStatsApi.getLeagueLeaders(
                        statCategory = def.statCategory,
                        season = season,
                        seasonType = seasonType,
                    )
                    // take(limit) caps each category; a limit of zero leaves it empty, so it is
                    // dropped below.
                    SeasonLeaderCategory(
                        label = def.label,
                        entries = NbaMapper.toSeasonLeaderEntries(
                            raw,
                            def.statCategory,
                            def.isPercent,
                        ).take(limit),
                    )
                }.getOrNull()
            }
        }

        // Categories with no entries are dropped too, so the list may be empty; order follows
        // NBA_CATEGORY_DEFS.
        val categories = deferred.mapNotNull { it.await() }.filter { it.entries.isNotEmpty() }
        SeasonLeaders(League.NBA, season, categories, statType)
    }
