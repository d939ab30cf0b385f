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
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.SeasonLeaderCategory
import com.nornerex.sports.data.model.SeasonLeaderEntry
import com.nornerex.sports.data.model.SeasonLeaders
import com.nornerex.sports.data.model.StatType
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

@Singleton
class SeasonLeadersRepository @Inject constructor(
    private val mlbApi: MlbApi,
    private val nbaStatsApi: NbaStatsApi,
    private val nhlApi: NhlApi,
    private val nhlStatsApi: NhlStatsApi,
    private val espnCoreApi: EspnCoreApi,
    @Named("seasonLeadersCache") private val cache: MemoryCache<SeasonLeaders>,
) {
    suspend fun getLeaders(
        league: League,
        season: String,
        statType: StatType,
        mode: LeadersMode = LeadersMode.ALL,
        limit: Int = 30,
    ): SeasonLeaders {
        // The key covers every argument, so calls that differ only in mode or limit never share an
        // entry. For example, "NBA:2023-24:REGULAR_SEASON:ALL:30" and the same call with limit 10
        // are cached apart.
        val key = "$league:$season:${statType.name}:${mode.name}:$limit"
        // A hit returns before any network call or dispatcher switch.
        cache.get(key)?.let { return it }
        val leaders = withContext(Dispatchers.IO) {
            when (league) {
                League.NBA -> fetchNba(season, statType, limit)
                League.MLB -> fetchMlb(season, mode, limit)
                League.NHL -> fetchNhl(season, statType, mode, limit)
                League.NFL -> fetchNfl(season, statType, mode, limit)
            }
        }
        // Partial or empty results are cached too, because failed fetches become missing
        // categories rather than exceptions.
        cache.put(key, leaders)
        return leaders
    }

    // ── NBA ───────────────────────────────────────────────────────────────────

    private suspend fun fetchNba(
        season: String,
        statType: StatType,
        limit: Int,
    ): SeasonLeaders = coroutineScope {
        // Every stat type other than PLAYOFFS is fetched as regular season.
        val seasonType =
            if (statType == StatType.PLAYOFFS) "Playoffs" else "Regular Season"
        val categories = NBA_CATEGORY_DEFS.map { def ->
            async {
                // A failed request removes only this category.
                val set = runCatching {
                    nbaStatsApi.getLeagueLeaders(
                        statCategory = def.statCategory,
                        season = season,
                        seasonType = seasonType,
                        perMode = "PerGame",
                        limit = limit,
                    )
                }.getOrNull()?.resultSet ?: return@async null
                // Columns are looked up by header name; the stat column depends on the category.
                val cols = set.headers.withIndex().associate { (i, h) -> h to i }
                // Without a player column or this category's stat column, the whole category is
                // dropped.
                val nameIdx = cols["PLAYER"] ?: return@async null
                val statIdx = cols[def.statCategory] ?: return@async null
                // The rank column is optional. When it is absent or not numeric, the rank is the
                // row position plus one.
                val rankIdx = cols["RANK"]
                // Some responses name the team column TEAM_ABBREVIATION instead of TEAM.
                val teamIdx = cols["TEAM"] ?: cols["TEAM_ABBREVIATION"]
                val entries = set.rowSet.mapIndexedNotNull { i, row ->
                    val name = row.getOrNull(nameIdx) ?: return@mapIndexedNotNull null
                    val raw = row.getOrNull(statIdx)
                    SeasonLeaderEntry(
                        rank = rankIdx?.let { row.getOrNull(it)?.toIntOrNull() } ?: (i + 1),
                        name = name,
                        team = teamIdx?.let { row.getOrNull(it) }.orEmpty(),
                        value = if (def.isPercent) {
                            // The API fraction becomes a percent with one decimal: 0.4873 gives
                            // "48.7%". A value that cannot be parsed gives "".
                            raw?.toDoubleOrNull()?.let { "%.1f%%".format(it * 100) }.orEmpty()
                        } else {
                            raw.orEmpty()
                        },
                    )
                }
                if (entries.isNotEmpty()) SeasonLeaderCategory(def.label, entries) else null
            }
        }.mapNotNull { it.await() }
        SeasonLeaders(League.NBA, season, categories, statType)
    }

    // ── NHL (skaters vs. goalies) ─────────────────────────────────────────────

    private suspend fun fetchNhl(
        season: String,
        statType: StatType,
        mode: LeadersMode,
        limit: Int,
    ): SeasonLeaders = coroutineScope {
        when (mode) {
            LeadersMode.ALL, LeadersMode.PLAYERS -> {
                val skaterOrder = listOf(
                    "assists", "goals", "goalsPer60", "penaltyMinutes", "plusMinus",
                    "pointPctg", "points", "powerPlayPoints", "powerPlayTimeOnIcePerGame",
                    "shootingPctg", "shorthandedPoints", "shots", "timeOnIcePerGame",
                )
                val skaterLabels = mapOf(
                    "assists" to "Assists", "goals" to "Goals", "goalsPer60" to "Goals/60",
                    "penaltyMinutes" to "Penalty Minutes", "plusMinus" to "+/-",
                    "pointPctg" to "Point %", "points" to "Points",
                    "powerPlayPoints" to "PP Points", "shootingPctg" to "Shooting %",
                    "shorthandedPoints" to "SH Points", "shots" to "Shots",
                    "timeOnIcePerGame" to "TOI/G",
                )
                val results = skaterOrder.map { key ->
                    async {
                        // The numeric value is truncated to an integer. The formatted text is used
                        // only when value is null.
                        runCatching { nhlStatsApi.getSkaterLeaders(key, limit) }.getOrNull()
                            ?.leaderboard
                            ?.leaders
                            ?.mapNotNull { e ->
                                SeasonLeaderEntry(
                                    rank = e.rank ?: return@mapNotNull null,
                                    name = e.firstName?.let { f -> e.lastName?.let { l -> "$f $l" } }
                                        ?: e.playerName ?: e.fullName ?: return@mapNotNull null,
                                    team = e.teamAbbrev ?: "",
                                    value = e.value?.toInt()?.toString() ?: e.valueFrmt ?: "",
                                    position = e.positionCode,
                                )
                            }
                            ?.let { SeasonLeaderCategory(skaterLabels[key] ?: key, it) }
                    }
                }.awaitAll()
                val cats = results.filterNotNull()
                // Forwards ranking taken from the points leaders.
                val forwards = results[skaterOrder.indexOf("points")]
                    ?.let { points -> filterEntriesByPosition(points) { it != null && it in SKATER_FWD } }
                    ?.mapIndexed { i, e -> e.copy(rank = i + 1) }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { SeasonLeaderCategory("Forwards", it) }
                // The Forwards category always comes last, after the per-stat categories.
                SeasonLeaders(League.NHL, season, cats + listOfNotNull(forwards), statType)
            }
            LeadersMode.GOALIES -> {
                val resp = runCatching { nhlApi.getGoalieLeaders(limit) }.getOrNull()
                val cats = listOfNotNull(
                    resp?.savePctg?.let { "Save %" to it },
                    resp?.goalsAgainstAverage?.let { "Goals Against Avg" to it },
                    resp?.wins?.let { "Wins" to it },
                ).map { (label, board) ->
                    SeasonLeaderCategory(
                        label,
                        board.leaders.mapNotNull { e ->
                            SeasonLeaderEntry(
                                rank = e.rank ?: return@mapNotNull null,
                                name = e.firstName?.let { f -> e.lastName?.let { l -> "$f $l" } }
                                    ?: e.playerName ?: e.fullName ?: return@mapNotNull null,
                                team = e.teamAbbrev ?: "",
                                value = e.valueFrmt ?: e.value?.toString() ?: "",
                                position = "G",
                            )
                        },
                    )
                }
                SeasonLeaders(League.NHL, season, cats, statType)
            }
        }
    }

    /**
     * Filtering keeps the original order and ranks; callers renumber.
     */
    private fun filterEntriesByPosition(
        cat: SeasonLeaderCategory,
        filter: (String?) -> Boolean,
    ): List<SeasonLeaderEntry> =
        cat.entries.filter { filter(it.position) }

    // ── MLB ───────────────────────────────────────────────────────────────────

    private suspend fun fetchMlb(
        season: String,
        mode: LeadersMode,
        limit: Int,
    ): SeasonLeaders = coroutineScope {
        when (mode) {
            LeadersMode.ALL, LeadersMode.PLAYERS -> fetchMlbBatters(season, limit)
            // GOALIES mode selects pitchers for MLB.
            LeadersMode.GOALIES -> fetchMlbPitchers(season, limit)
        }
    }

    private suspend fun fetchMlbBatters(season: String, limit: Int): SeasonLeaders {
        val catList = "hits,runs,rbi,totalBases,homeRuns,stolenBases,strikeouts"
        val resp = runCatching {
            mlbApi.getLeagueLeaders(leaderCategories = catList, season = season, limit = limit)
        }.getOrNull() ?: return SeasonLeaders(League.MLB, season, emptyList(), StatType.REGULAR_SEASON)

        // The hitting group is preferred for the same reason. Any group is used only as a
        // fallback.
        val cats = MLB_BATTER_ORDER.mapNotNull { (apiKey, label) ->
            val lc = resp.leagueLeaders.firstOrNull { it.leaderCategory == apiKey && it.statGroup == "hitting" }
                ?: resp.leagueLeaders.firstOrNull { it.leaderCategory == apiKey }
                ?: return@mapNotNull null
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
            mlbApi.getLeagueLeaders(leaderCategories = catList, season = season, limit = limit)
        }.getOrNull() ?: return SeasonLeaders(League.MLB, season, emptyList(), StatType.REGULAR_SEASON)

        // Names such as "strikeouts" and "hits" appear in both stat groups. Filtering to pitching
        // keeps batters out of these boards.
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

        val savesHoldsCat = combineSavesHolds(pitchingCats, limit)

        // "__savesHolds__" is a placeholder key that stands for the combined category; it is not
        // sent to the API.
        val cats = MLB_PITCHER_ORDER.mapNotNull { (key, label) ->
            if (key == "__savesHolds__") savesHoldsCat else cat(key, label)
        }
        return SeasonLeaders(League.MLB, season, cats, StatType.REGULAR_SEASON)
    }

    /** Combines the saves and holds leaders into one ranking by saves + holds. */
    private fun combineSavesHolds(pitchingCats: List<MlbLeaderCategory>, limit: Int): SeasonLeaderCategory? {
        // These are per-player running sums across the saves and holds boards.
        data class Totals(val saves: Int, val holds: Int, val team: String)

        val saves = pitchingCats.firstOrNull { it.leaderCategory == "saves" }?.leaders ?: emptyList()
        val holds = pitchingCats.firstOrNull { it.leaderCategory == "holds" }?.leaders ?: emptyList()
        // When neither board is present, the combined category is omitted.
        if (saves.isEmpty() && holds.isEmpty()) return null

        // Per-player totals, in first-seen order.
        val byName = LinkedHashMap<String, Totals>()
        saves.forEach { e ->
            val name = e.person?.fullName ?: return@forEach
            // A value that is missing or not an integer counts as 0, but the player still gets an
            // entry.
            val v = e.value?.toIntOrNull() ?: 0
            // Duplicate names are summed, and the first non-blank team abbreviation is kept.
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
        val entries = byName.entries
            .map { (name, t) ->
                SeasonLeaderEntry(0, name, t.team, "${t.saves + t.holds} (${t.saves}SV/${t.holds}H)") to
                    (t.saves + t.holds)
            }
            .sortedByDescending { it.second }
            .take(limit)
            .mapIndexed { i, (e, _) -> e.copy(rank = i + 1) }
        // With a limit of zero or less, nothing is taken and the category is omitted.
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
        val cats = NFL_CATEGORY_ORDER.map { (key, label) ->
            async {
                // take(limit) runs before athletes are resolved, so an entry that fails to resolve
                // shrinks the list instead of being back-filled. The rank comes from the index
                // before null entries are dropped, so ranks can skip: if the second item fails,
                // the ranks run 1, 3, 4.
                runCatching { espnCoreApi.getNflLeaders(season = season, category = key) }
                    .getOrNull()
                    ?.items
                    ?.take(limit)
                    ?.mapIndexedNotNull { i, item ->
                        resolveNflEntry(item, season)?.copy(rank = i + 1)
                    }
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { SeasonLeaderCategory(label, it) }
            }
        }.mapNotNull { it.await() }

        SeasonLeaders(League.NFL, season, cats, statType)
    }

    private suspend fun resolveNflEntry(
        item: EspnNflLeadersEntry,
        season: String,
    ): SeasonLeaderEntry? {
        // The athlete id is the path segment after "/athletes/", cut at the query string:
        // ".../athletes/123?x=y" gives "123". A ref without that segment yields "", so the entry
        // is dropped.
        val athleteId = item.athlete?.ref?.substringAfter("/athletes/", "")?.substringBefore("?")
            ?.takeIf { it.isNotBlank() } ?: return null
        // The companion cache is checked first and filled only on a successful fetch. Any failure
        // drops just this entry.
        val athlete = runCatching {
            nflAthleteCache.get(athleteId)
                ?: espnCoreApi.getNflAthlete(season, athleteId).also { nflAthleteCache.put(athleteId, it) }
        }.getOrNull() ?: return null
        val teamId = item.team?.ref?.substringAfter("/teams/", "")?.substringBefore("?")
            ?.takeIf { it.isNotBlank() }
        // A team that cannot be resolved leaves the team blank; the entry is kept.
        val team = teamId?.let { id ->
            runCatching {
                nflTeamCache.get(id) ?: espnCoreApi.getNflTeam(id).also { nflTeamCache.put(id, it) }
            }.getOrNull()
        }
        return SeasonLeaderEntry(
            rank = 0,
            name = athlete.fullName ?: athlete.displayName ?: return null,
            team = team?.abbreviation ?: "",
            value = item.displayValue ?: item.value?.toInt()?.toString() ?: "",
            position = athlete.position?.abbreviation,
        )
    }

    /**
     * These caches live in the companion, so all repository instances and all seasons share them,
     * keyed only by id.
     */
    private companion object {
        data class NbaCategoryDef(
            val statCategory: String,
            val label: String,
            val isPercent: Boolean = false,
        )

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

        @Deprecated("Not used")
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
         * This is the set of position codes counted as forwards for the Forwards ranking.
         */
        val SKATER_FWD = setOf("C", "L", "R", "LW", "RW", "F")
    }
}
