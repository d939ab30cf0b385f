/*
 * Builds season stat leader boards for the NBA, NHL, MLB and NFL. `getLeaders` caches results per
 * request shape, and on a miss `loadLeagueLeaders` picks one league-specific fetcher on the IO
 * dispatcher. Each fetcher issues its API calls, often in parallel, and turns any failed call into
 * null or an empty result. The fetchers then map responses into ordered `SeasonLeaderCategory`
 * lists, dropping categories that end up with no entries. The MLB and NFL paths rely on ordered
 * key/label tables in the companion, and NFL athlete and team lookups go through companion-level
 * memory caches.
 */
package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.EspnCoreApi
import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NbaStatsApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.api.NhlStatsApi
import com.nornerex.sports.data.api.dto.espn.EspnCoreAthlete
import com.nornerex.sports.data.api.dto.espn.EspnCoreTeam
import com.nornerex.sports.data.api.dto.espn.EspnNflLeadersEntry
import com.nornerex.sports.data.api.dto.mlb.MlbLeaderCategory
import com.nornerex.sports.data.api.dto.nhl.NhlFaceoffLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlRealtimeLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlSkaterLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlSkaterSummaryResponse
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.NbaMapper
import com.nornerex.sports.data.mapper.NhlMapper
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.SeasonLeaderCategory
import com.nornerex.sports.data.model.SeasonLeaderEntry
import com.nornerex.sports.data.model.SeasonLeaders
import com.nornerex.sports.data.model.StatType
import com.nornerex.sports.data.model.nflPositions
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Has one instance per injector scope, so the injected cache and the companion caches are shared
 * by every caller of that instance.
 */
@Singleton
class SeasonLeadersRepository @Inject constructor(
    private val mlbApi: MlbApi,
    private val nbaStatsApi: NbaStatsApi,
    private val nhlApi: NhlApi,
    private val nhlStatsApi: NhlStatsApi,
    private val espnCoreApi: EspnCoreApi,
    @Named("seasonLeadersCache") private val cache: MemoryCache<SeasonLeaders>,
) {
    /**
     * `limit` caps the entries per category, although each league applies it at a different stage.
     * `mode` selects the position group, and its meaning depends on the league.
     */
    suspend fun getLeaders(
        league: League,
        season: String,
        statType: StatType,
        mode: LeadersMode = LeadersMode.ALL,
        limit: Int = 30,
        forceRefresh: Boolean = false,
    ): SeasonLeaders {
        // The key holds every parameter except `forceRefresh`, so the same league and season with
        // a different mode or limit gets a separate cache entry.
        val key = "$league:$season:${statType.name}:${mode.name}:$limit"
        // A hit returns before any network call or dispatcher switch; a refresh skips the cache.
        if (!forceRefresh) cache.get(key)?.let { return it }
        val leaders = withContext(Dispatchers.IO) {
            loadLeagueLeaders(league, season, statType, limit, mode)
        }
        // A forced refresh still stores its result, replacing any older entry under the same key.
        cache.put(key, leaders)
        return leaders
    }

    /**
     * Chooses one league fetcher and never throws for an API failure, because every fetcher
     * catches its own errors.
     */
    private suspend fun loadLeagueLeaders(
        league: League,
        season: String,
        statType: StatType,
        limit: Int,
        leadersMode: LeadersMode,
    ): SeasonLeaders = when (league) {
        League.NBA -> fetchNba(statType, season, limit)
        League.NHL -> fetchNhl(season, statType, leadersMode, limit)
        League.MLB -> fetchMlb(leadersMode, season, limit)
        League.NFL -> fetchNfl(season, statType, leadersMode, limit)
        else -> SeasonLeaders(league, season, emptyList(), statType)
    }

    // ── NBA ───────────────────────────────────────────────────────────────────

    private suspend fun fetchNba(statType: StatType, season: String, limit: Int): SeasonLeaders =
        coroutineScope {
            // This text is sent to the stats API as the season type, so it must match the values
            // that endpoint accepts.
            val seasonType = when (statType) {
                StatType.REGULAR_SEASON -> "Regular Season"
                StatType.PLAYOFFS -> "Playoffs"
            }

            // One request per category in parallel; a failed category yields null and is dropped.
            val deferred = NBA_CATEGORY_DEFS.map { def ->
                async {
                    runCatching {
                        val raw = nbaStatsApi.getLeagueLeaders(
                            statCategory = def.statCategory,
                            season = season,
                            seasonType = seasonType,
                        )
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

            // Awaiting in definition order keeps the output in `NBA_CATEGORY_DEFS` order. A failed
            // request and an empty category are both dropped.
            val categories = deferred.mapNotNull { it.await() }.filter { it.entries.isNotEmpty() }
            SeasonLeaders(League.NBA, season, categories, statType)
        }

    // ── NHL (skaters vs. goalies) ─────────────────────────────────────────────

    private suspend fun fetchNhl(
        season: String,
        statType: StatType,
        mode: LeadersMode,
        limit: Int,
    ): SeasonLeaders = coroutineScope {
        // Regular season maps to 2 and playoffs to 3. The number feeds both the leaders endpoint
        // and the filter expression below.
        val gameTypeId = when (statType) {
            StatType.REGULAR_SEASON -> 2
            StatType.PLAYOFFS -> 3
        }
        // This expression is passed unchanged to each stats-API call as `cayenneExp`.
        val baseExp = "gameTypeId=$gameTypeId and seasonId=$season"
        // Position filters drop entries afterwards, so fetch more skaters up front.
        val fetchLimit = when (mode) {
            // For example, a limit of 30 fetches max(150, 200) = 200 skaters, and a limit of 50
            // fetches 250.
            LeadersMode.FORWARDS, LeadersMode.DEFENSE -> maxOf(limit * 5, 200)
            else -> limit
        }

        // Goalie categories come straight from the mapper, without the position filter or the
        // `take(limit)` step used for skaters. `limit` is only sent in the request.
        val categories = if (mode == LeadersMode.GOALIES) {
            val goalieLeaders = runCatching {
                nhlApi.getGoalieLeaders(season, gameTypeId, "wins,savePctg,goalsAgainstAverage", limit)
            }.getOrNull()
            goalieLeaders?.let(NhlMapper::toGoalieLeaders).orEmpty()
        } else {
            val filterPos: (String?) -> Boolean = when (mode) {
                // An entry with a null position gives `null in SKATER_FWD`, which is false, so
                // such entries are dropped in forward and defense modes.
                LeadersMode.FORWARDS -> { pos -> pos?.uppercase() in SKATER_FWD }
                LeadersMode.DEFENSE -> { pos -> pos?.uppercase() == "D" }
                else -> { _ -> true }
            }
            // All five requests start before any await, so they run concurrently. Awaiting them in
            // sequence just collects the results.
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
            // A failed request leaves its categories out. The order is skater categories, then
            // shots, hits, blocks and faceoffs.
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

    /**
     * Only this call receives the enlarged `fetchLimit`. The other four fetchers always request
     * 200 rows.
     */
    private suspend fun fetchSkaters(
        season: String,
        gameType: Int,
        skaterFetchLimit: Int,
    ): NhlSkaterLeadersResponse? = runCatching {
        nhlApi.getSkaterLeaders(
            season = season,
            gameType = gameType,
            categories = "points,goals,assists",
            limit = skaterFetchLimit,
        )
    }.getOrNull()

    /**
     * Any exception becomes null, and `fetchNhl` then omits the shots category.
     */
    private suspend fun fetchShots(cayenneExp: String): NhlSkaterSummaryResponse? = runCatching {
        nhlStatsApi.getSkaterSummary(limit = 200, cayenneExp = cayenneExp)
    }.getOrNull()

    private suspend fun fetchRealtimeHits(cayenneExp: String): NhlRealtimeLeadersResponse? = runCatching {
        // The sort argument is a JSON array string that orders the realtime rows by hits, highest
        // first. The blocks call reuses the same endpoint with a different property.
        nhlStatsApi.getSkaterRealtime(
            limit = 200,
            sort = """[{"property":"hits","direction":"DESC"}]""",
            cayenneExp = cayenneExp
        )
    }.getOrNull()

    private suspend fun fetchRealtimeBlocks(cayenneExp: String): NhlRealtimeLeadersResponse? = runCatching {
        nhlStatsApi.getSkaterRealtime(
            limit = 200,
            sort = """[{"property":"blockedShots","direction":"DESC"}]""",
            cayenneExp = cayenneExp
        )
    }.getOrNull()

    private suspend fun fetchFaceoffs(cayenneExp: String): NhlFaceoffLeadersResponse? = runCatching {
        nhlStatsApi.getFaceoffPercentages(
            limit = 200,
            cayenneExp = cayenneExp
        )
    }.getOrNull()

    /**
     * Categories are filtered after mapping, so the mapper must fill `position` for position modes
     * to keep any entries.
     */
    private fun SeasonLeaderCategory.filterEntriesByPosition(
        filter: (String?) -> Boolean,
    ): List<SeasonLeaderEntry> =
        entries.filter { filter(it.position) }

    // ── MLB ───────────────────────────────────────────────────────────────────

    private suspend fun fetchMlb(
        mode: LeadersMode,
        season: String,
        limit: Int,
    ): SeasonLeaders = when (mode) {
        // Every mode other than PITCHERS, including ALL, returns batting leaders.
        LeadersMode.PITCHERS -> fetchMlbPitchers(season, limit)
        else -> fetchMlbBatters(season, limit)
    }

    private suspend fun fetchMlbBatters(season: String, limit: Int): SeasonLeaders {
        val catList = "hits,runs,rbi,totalBases,homeRuns,stolenBases,strikeouts"
        // One request covers all seven categories. On failure the board is empty. The result is
        // always tagged REGULAR_SEASON, because no stat type is passed to this API.
        val resp = runCatching {
            mlbApi.getLeagueLeaders(categories = catList, season = season, limit = limit)
        }.getOrNull() ?: return SeasonLeaders(League.MLB, season, emptyList(), StatType.REGULAR_SEASON)

        // A category of the "hitting" group is preferred, because keys such as hits and strikeouts
        // can also appear in other groups. Failing that, the first category with the key is used.
        val cats = MLB_BATTER_ORDER.mapNotNull { (apiKey, label) ->
            val lc = resp.leagueLeaders.firstOrNull { it.leaderCategory == apiKey && it.statGroup == "hitting" }
                ?: resp.leagueLeaders.firstOrNull { it.leaderCategory == apiKey }
                ?: return@mapNotNull null
            // Rows lacking a rank, person or full name are skipped. A missing team or value
            // becomes "". `limit` is applied only by the API, not again here.
            lc.leaders.mapNotNull { e ->
                val rank = e.rank ?: return@mapNotNull null
                val p = e.person ?: return@mapNotNull null
                val name = p.fullName ?: return@mapNotNull null
                SeasonLeaderEntry(rank, name, e.team?.abbreviation ?: "", e.value ?: "")
            }.let { entries ->
                if (entries.isNotEmpty()) SeasonLeaderCategory(label, entries) else null
            }
        }
        return SeasonLeaders(League.MLB, season, cats, StatType.REGULAR_SEASON)
    }

    private suspend fun fetchMlbPitchers(season: String, limit: Int): SeasonLeaders {
        val catList = "wins,saves,holds,strikeouts,earnedRunAverage,walksAndHitsPerInningPitched,earnedRuns,hits,baseOnBalls"
        val resp = runCatching {
            mlbApi.getLeagueLeaders(categories = catList, season = season, limit = limit)
        }.getOrNull() ?: return SeasonLeaders(League.MLB, season, emptyList(), StatType.REGULAR_SEASON)

        // Restricting to the "pitching" group keeps batting categories with the same key (hits,
        // strikeouts) out of the pitcher board.
        val pitchingCats = resp.leagueLeaders.filter { it.statGroup == "pitching" }

        fun cat(apiKey: String, label: String): SeasonLeaderCategory? {
            val lc = pitchingCats.firstOrNull { it.leaderCategory == apiKey } ?: return null
            return lc.leaders.mapNotNull { e ->
                val rank = e.rank ?: return@mapNotNull null
                val p = e.person ?: return@mapNotNull null
                val name = p.fullName ?: return@mapNotNull null
                SeasonLeaderEntry(rank, name, e.team?.abbreviation ?: "", e.value ?: "")
            }.let { entries ->
                if (entries.isNotEmpty()) SeasonLeaderCategory(label, entries) else null
            }
        }

        // This is computed once, before the loop, from the same response and with the same limit.
        val savesHoldsCat = combineSavesHolds(pitchingCats, limit)

        // The placeholder key puts the combined category between Holds and ERA. If that category
        // is null, it is simply left out.
        val cats = MLB_PITCHER_ORDER.mapNotNull { (key, label) ->
            if (key == "__savesHolds__") savesHoldsCat else cat(key, label)
        }
        return SeasonLeaders(League.MLB, season, cats, StatType.REGULAR_SEASON)
    }

    /** Combines the saves and holds leaders into one ranking by saves + holds. */
    private fun combineSavesHolds(pitchingCats: List<MlbLeaderCategory>, limit: Int): SeasonLeaderCategory? {
        data class Totals(val saves: Int, val holds: Int, val team: String)

        // Only the rows the API returned for each list are combined, so a player missing from one
        // list counts 0 for it.
        val saves = pitchingCats.firstOrNull { it.leaderCategory == "saves" }?.leaders ?: emptyList()
        val holds = pitchingCats.firstOrNull { it.leaderCategory == "holds" }?.leaders ?: emptyList()
        // With both lists empty, the combined category is omitted instead of produced empty.
        if (saves.isEmpty() && holds.isEmpty()) return null

        // Per-player totals, in first-seen order.
        val byName = LinkedHashMap<String, Totals>()
        saves.forEach { e ->
            val name = e.person?.fullName ?: return@forEach
            // A value that is not an integer counts as 0 instead of failing the merge.
            val v = e.value?.toIntOrNull() ?: 0
            // The team keeps its first non-blank abbreviation, so a later row fills in a team only
            // when the earlier one was blank.
            byName.merge(name, Totals(v, 0, e.team?.abbreviation ?: "")) { old, add ->
                old.copy(saves = old.saves + add.saves, team = old.team.ifBlank { add.team })
            }
        }
        holds.forEach { e ->
            val name = e.person?.fullName ?: return@forEach
            val v = e.value?.toIntOrNull() ?: 0
            byName.merge(name, Totals(0, v, e.team?.abbreviation ?: "")) { old, add ->
                old.copy(holds = old.holds + add.holds, team = old.team.ifBlank { add.team })
            }
        }
        // Example: A has 30 SV and 2 H, giving "32 (30SV/2H)", and B has 0 SV and 25 H, giving "25
        // (0SV/25H)". After the descending sort A gets rank 1 and B rank 2. The sort is stable, so
        // tied players keep first-seen order.
        val entries = byName.entries
            .map { (name, t) ->
                SeasonLeaderEntry(0, name, t.team, "${t.saves + t.holds} (${t.saves}SV/${t.holds}H)") to
                    (t.saves + t.holds)
            }
            .sortedByDescending { it.second }
            .take(limit)
            .mapIndexed { i, (e, _) -> e.copy(rank = i + 1) }
        if (entries.isEmpty()) return null
        return SeasonLeaderCategory("Saves + Holds", entries)
    }

    // ── NFL ───────────────────────────────────────────────────────────────────

    private suspend fun fetchNfl(
        season: String,
        statType: StatType,
        mode: LeadersMode,
        limit: Int,
    ): SeasonLeaders = coroutineScope {
        // ESPN season type: 3 for playoffs, 2 otherwise
        val seasonType = if (statType == StatType.PLAYOFFS) 3 else 2

        // Any failure of the leaders call returns an empty NFL board straight from the coroutine
        // scope.
        val response = runCatching {
            espnCoreApi.getNflSeasonLeaders(season, seasonType)
        }.getOrElse {
            return@coroutineScope SeasonLeaders(League.NFL, season, emptyList(), statType)
        }

        // ALL applies no filter. Any other mode keeps only entries whose position is in that
        // mode's `nflPositions`.
        val positionFilter = if (mode == LeadersMode.ALL) null else mode.nflPositions
        // At most `NFL_ROWS_PER_CATEGORY` leaders are resolved per category. For example, a limit
        // of 30 still resolves only 10.
        val fetchLimit = minOf(limit, NFL_ROWS_PER_CATEGORY)

        // Categories are emitted in NFL_CATEGORY_ORDER
        val categories = mutableListOf<SeasonLeaderCategory>()

        for ((apiName, displayLabel) in NFL_CATEGORY_ORDER) {
            // API categories not listed in the order table are ignored, and listed names absent
            // from the response are skipped.
            val category = response.categories.firstOrNull { it.name == apiName } ?: continue

            // Resolve leader details in parallel
            val deferred = category.leaders.take(fetchLimit).map { leader ->
                async {
                    resolveNflEntry(leader, season)
                }
            }

            // Ranks come from the index before nulls are removed, and before the position filter.
            // If leader 2 fails to resolve, the list reads 1, 3. A filtered board keeps overall
            // league ranks, such as 1, 4, 7.
            val entries = deferred.awaitAll()
                .mapIndexedNotNull { index, entry ->
                    entry?.copy(rank = index + 1)
                }
                .filter { entry ->
                    positionFilter == null || entry.position in positionFilter
                }

            if (entries.isNotEmpty()) {
                categories.add(SeasonLeaderCategory(displayLabel, entries))
            }
        }

        SeasonLeaders(League.NFL, season, categories, statType)
    }

    /**
     * Returns null when the athlete id cannot be parsed, the athlete lookup fails, or no name is
     * present. A failed team lookup only leaves the team blank.
     */
    private suspend fun resolveNflEntry(
        item: EspnNflLeadersEntry,
        season: String,
    ): SeasonLeaderEntry? {
        // A ref containing "/athletes/123?..." yields "123". A ref without "/athletes/" gives "",
        // which becomes blank and returns null.
        val athleteId = item.athlete?.ref?.substringAfter("/athletes/", "")?.substringBefore("?")
            ?.takeIf { it.isNotBlank() } ?: return null
        // The cache is checked first, and only a successful fetch is stored. The cache key is the
        // athlete id alone, so the `season` passed to the first fetch decides the stored athlete.
        val athlete = runCatching {
            nflAthleteCache.get(athleteId)
                ?: espnCoreApi.getNflAthlete(season, athleteId).also { nflAthleteCache.put(athleteId, it) }
        }.getOrNull() ?: return null
        val teamId = item.team?.ref?.substringAfter("/teams/", "")?.substringBefore("?")
            ?.takeIf { it.isNotBlank() }
        val team = teamId?.let { id ->
            runCatching {
                nflTeamCache.get(id) ?: espnCoreApi.getNflTeam(id).also { nflTeamCache.put(id, it) }
            }.getOrNull()
        }
        return SeasonLeaderEntry(
            rank = 0,
            playerName = athlete.fullName ?: athlete.displayName ?: return null,
            team = team?.abbreviation ?: "",
            statValue = item.displayValue ?: item.value?.toInt()?.toString() ?: "",
            position = athlete.position?.abbreviation,
        )
    }

    private companion object {
        /**
         * `isPercent` is handed to the mapper with the category, which changes how that category's
         * values are mapped.
         */
        data class NbaCategoryDef(
            val statCategory: String,
            val label: String,
            val isPercent: Boolean = false,
        )

        /**
         * List order is the NBA display order, and each entry is one parallel request.
         */
        val NBA_CATEGORY_DEFS = listOf(
            NbaCategoryDef("PTS", "Points"),
            NbaCategoryDef("REB", "Rebounds"),
            NbaCategoryDef("AST", "Assists"),
            NbaCategoryDef("STL", "Steals"),
            NbaCategoryDef("BLK", "Blocks"),
            NbaCategoryDef("FG3M", "3-Pointers Made"),
            NbaCategoryDef("FGM", "Field Goals Made"),
            NbaCategoryDef("FTM", "Free Throws Made"),
            NbaCategoryDef("FG_PCT", "FG%", isPercent = true),
        )

        const val NFL_ROWS_PER_CATEGORY = 10

        val NFL_CATEGORY_ORDER = listOf(
            "passingYards" to "Pass Yards",
            "passingTouchdowns" to "Pass TDs",
            "rushingYards" to "Rush Yards",
            "rushingTouchdowns" to "Rush TDs",
            "receptions" to "Receptions",
            "receivingYards" to "Rec Yards",
            "receivingTouchdowns" to "Rec TDs",
            "totalTouchdowns" to "Total TDs",
        )

        /**
         * These caches live in the companion, so they outlast individual requests and are shared
         * across calls and leaderboards.
         */
        val nflAthleteCache = MemoryCache<EspnCoreAthlete>(21_600_000L, 300)
        val nflTeamCache = MemoryCache<EspnCoreTeam>(21_600_000L, 64)

        val MLB_BATTER_ORDER = listOf(
            "hits" to "Hits",
            "runs" to "Runs",
            "rbi" to "RBI",
            "totalBases" to "Total Bases",
            "homeRuns" to "Home Runs",
            "stolenBases" to "Stolen Bases",
            "strikeouts" to "Strikeouts",
        )

        /**
         * `__savesHolds__` is not an API category. `fetchMlbPitchers` recognizes it and inserts
         * the combined saves and holds ranking at this point.
         */
        val MLB_PITCHER_ORDER = listOf(
            "wins" to "Wins",
            "saves" to "Saves",
            "holds" to "Holds",
            "__savesHolds__" to "Saves + Holds",
            "earnedRunAverage" to "ERA",
            "walksAndHitsPerInningPitched" to "WHIP",
            "strikeouts" to "Strikeouts",
            "earnedRuns" to "Earned Runs",
            "hits" to "Hits Allowed",
            "baseOnBalls" to "Walks",
        )

        /**
         * Positions are upper-cased before the lookup, so lower-case API values still match.
         */
        val SKATER_FWD = setOf("C", "L", "R", "LW", "RW", "F")
    }
}
