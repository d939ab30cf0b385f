package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.EspnCoreApi
import com.nornerex.sports.data.model.DailyLeaders
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.LeaderEntry
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.PlayerStats
import com.nornerex.sports.data.model.nflPositions
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.LocalDate

/**
 * A day's top performers per league, built from the box scores of that day's games (for the NFL,
 * of the schedule week the day falls in). Games and box scores come from their repositories, which
 * cache them; [getLeaders]'s forceRefresh reaches both.
 */
@Singleton
class LeadersRepository @Inject constructor(
    private val scoresRepository: ScoresRepository,
    private val scheduleRepository: ScheduleRepository,
    private val boxScoreRepository: BoxScoreRepository,
    private val espnCoreApi: EspnCoreApi,
) {

    suspend fun getLeaders(
        date: LocalDate,
        league: League,
        mode: LeadersMode,
        forceRefresh: Boolean = false,
    ): DailyLeaders {
        // Only games under way or over have player lines.
        val games = gamesFor(date, league, forceRefresh).filter { it.status.hasStarted }
        val pool = playerPool(games, forceRefresh)
        // Positions are looked up only for an NFL position board.
        val positions = if (mode.nflPositions.isEmpty()) emptyMap()
        else resolveNflPositions(pool.mapNotNull { it.first.playerId?.toString() }.distinct(), date)
        return DailyLeaders(league, date.toString(), mode, categories(league, mode, pool, positions))
    }

    /** The first league, in the selector's order, with games on [date]; a failed fetch counts as none. */
    suspend fun firstLeagueWithGames(date: LocalDate): League? = coroutineScope {
        League.withLeaders
            .map { league -> league to async { runCatching { scoresRepository.getGames(date, league).games }.getOrNull() } }
            .firstOrNull { (_, games) -> !games.await().isNullOrEmpty() }
            ?.first
    }

    /** The NFL strip selects a week, so an NFL day stands for its week's games. */
    private suspend fun gamesFor(date: LocalDate, league: League, forceRefresh: Boolean): List<Game> {
        val week = if (league == League.NFL) scheduleRepository.getSchedule(league, date)?.weekFor(date) else null
        return if (week != null) scoresRepository.getGamesForWeek(league, week, forceRefresh).games
        else scoresRepository.getGames(date, league, forceRefresh).games
    }

    /** (stats line, team abbr) for every player in the box scores of all [games], fetched in parallel;
     *  a box score that fails to load adds nothing. */
    private suspend fun playerPool(
        games: List<Game>,
        forceRefresh: Boolean,
    ): List<Pair<PlayerStats, String>> = coroutineScope {
        games.map { game ->
            async {
                // Failures are absorbed per game, so one bad box score can't throw out of
                // coroutineScope and cancel the other fetches.
                runCatching {
                    val box = boxScoreRepository.getPlayerLines(game.id, game.league, forceRefresh)
                    val away = box.awayLines.map { it to box.away.team.abbr }
                    val home = box.homeLines.map { it to box.home.team.abbr }
                    // Away rows come before home rows, and games keep their input order.
                    away + home
                }.getOrDefault(emptyList())
            }
        }.flatMap { it.await() }
    }

    /** Positions for [athleteIds]: cached ones come from [LeadersRepository.nflPositionCache], the rest are
     *  fetched from the ESPN core API for [date]'s season in parallel batches of 12 and then cached.
     *  Returns an id → position abbreviation map; a failed lookup maps to an empty string. */
    private suspend fun resolveNflPositions(
        athleteIds: List<String>,
        date: LocalDate,
    ): Map<String, String> {
        val known = athleteIds.mapNotNull { LeadersRepository.nflPositionCache[it]?.let { p -> it to p } }.toMap()
        val missing = athleteIds - known.keys
        // June or later counts as the season of the date's year, before June as the previous year's.
        val season = if (date.monthNumber >= 6) date.year else date.year - 1
        val fetched = coroutineScope {
            // Awaiting each chunk caps requests in flight at 12, and the next chunk starts only after
            // the whole previous one finishes.
            missing.chunked(12).flatMap { chunk ->
                chunk.map { id ->
                    async {
                        // A date in March 2024 queries season "2023".
                        id to runCatching { espnCoreApi.getNflAthlete("$season", id) }
                            .getOrNull()?.position?.abbreviation.orEmpty()
                    }
                }.awaitAll()
            }
        }
        // Empty results from failed lookups are cached too, so those ids are not requested again.
        fetched.forEach { (id, pos) -> LeadersRepository.nflPositionCache[id] = pos }
        return known + fetched.toMap()
    }

    companion object {
        /** Athlete id → position abbreviation, for the life of the process. */
        private val nflPositionCache: MutableMap<String, String> = ConcurrentHashMap()

        /** Rows each category card shows. */
        private const val TOP = 5

        private val NHL_FORWARDS = setOf("C", "L", "R")

        /**
         * Category title → top rows for [league]'s [mode] board, from the day's [pool] of
         * (line, team) pairs; [positions] (athlete id → position) picks an NFL position board's
         * players. Categories nobody has a value in are left out.
         */
        internal fun categories(
            league: League,
            mode: LeadersMode,
            pool: List<Pair<PlayerStats, String>>,
            positions: Map<String, String> = emptyMap(),
        ): Map<String, List<LeaderEntry>> {
            val tables = when (league) {
                League.NBA -> nbaCategories(pool)
                League.NHL -> when (mode) {
                    LeadersMode.GOALIES -> nhlGoalieCategories(pool.filter { it.first.position == "G" })
                    LeadersMode.FORWARDS -> nhlSkaterCategories(pool.filter { it.first.position in NHL_FORWARDS })
                    LeadersMode.DEFENSE -> nhlSkaterCategories(pool.filter { it.first.position == "D" })
                    else -> nhlSkaterCategories(pool.filter { it.first.position != "G" })
                }
                // A pitcher's hits, runs, walks and strikeouts are the ones he allowed, so the two
                // groups never share a board.
                League.MLB -> if (mode == LeadersMode.PITCHERS) mlbPitcherCategories(pool.filter { it.first.statGroup == "pitching" })
                else mlbBatterCategories(pool.filter { it.first.statGroup == "batting" })
                League.NFL -> nflCategories(
                    if (mode.nflPositions.isEmpty()) pool
                    else pool.filter { positions[it.first.playerId?.toString()] in mode.nflPositions }
                )
                else -> emptyList()
            }
            return tables.filter { it.rows.isNotEmpty() }.associate { t ->
                t.title to t.rows.take(TOP).map { (line, team, value) ->
                    LeaderEntry(line.playerName, team, league, t.label, format(value))
                }
            }
        }

        /** Whole values without decimals, others with one (sacks 1.5, innings 6.2, save % 92.3). */
        private fun format(value: Double): String =
            if (value % 1.0 == 0.0) value.toLong().toString() else "%.1f".format(value)

        /** A table of [pool]'s positive [value]s, highest first. */
        private fun rows(
            title: String,
            label: String,
            pool: List<Pair<PlayerStats, String>>,
            value: (PlayerStats) -> Number?,
        ): Rows = Rows(
            title,
            label,
            pool.mapNotNull { (line, team) ->
                value(line)?.toDouble()?.takeIf { it > 0 }?.let { Triple(line, team, it) }
            }.rankedSortedByDescending(),
        )

        private fun nbaCategories(pool: List<Pair<PlayerStats, String>>) = listOf(
            rows("Points", "PTS", pool) { it.points },
            rows("Rebounds", "REB", pool) { it.rebounds },
            rows("Assists", "AST", pool) { it.assistsBb },
            rows("Steals", "STL", pool) { it.steals },
            rows("Blocks", "BLK", pool) { it.blocksBb },
            rows("3-Pointers Made", "3PM", pool) { it.threes },
        )

        private fun nhlSkaterCategories(pool: List<Pair<PlayerStats, String>>) = listOf(
            rows("Points", "PTS", pool) { it.points },
            rows("Goals", "G", pool) { it.goals },
            rows("Assists", "A", pool) { it.assists },
            rows("Shots", "SOG", pool) { it.shots },
            rows("Hits", "HIT", pool) { it.hits },
            rows("Blocked Shots", "BLK", pool) { it.blocks },
        )

        /** Goalies who faced a shot; goals against rank lowest first, so a shutout leads. */
        private fun nhlGoalieCategories(pool: List<Pair<PlayerStats, String>>): List<Rows> {
            val goalies = pool.filter { (it.first.shotsAgainst ?: 0) > 0 }
            fun goalieRows(title: String, label: String, lowestFirst: Boolean, value: (PlayerStats) -> Double?): Rows {
                val valued = goalies.map { it to value(it.first) }
                val sorted = if (lowestFirst) valued.nhlGoalieSortedBy() else valued.nhlGoalieSortedByDescending()
                return Rows(title, label, sorted.mapNotNull { (p, v) -> v?.let { Triple(p.first, p.second, it) } })
            }
            return listOf(
                goalieRows("Saves", "SV", false) { it.saves?.toDouble() },
                goalieRows("Save Percentage", "SV%", false) { g -> g.saves?.let { 100.0 * it / g.shotsAgainst!! } },
                goalieRows("Goals Against", "GA", true) { it.goalsAgainst?.toDouble() },
            )
        }

        private fun mlbBatterCategories(pool: List<Pair<PlayerStats, String>>) = listOf(
            rows("Hits", "H", pool) { it.h },
            rows("Home Runs", "HR", pool) { it.hr },
            rows("Runs Batted In", "RBI", pool) { it.rbi },
            rows("Runs", "R", pool) { it.r },
            rows("Stolen Bases", "SB", pool) { it.sb },
        )

        private fun mlbPitcherCategories(pool: List<Pair<PlayerStats, String>>) = listOf(
            rows("Strikeouts", "K", pool) { it.k },
            rows("Innings Pitched", "IP", pool) { it.ip },
            rows("Pitches", "PC", pool) { it.pc },
        )

        private fun nflCategories(pool: List<Pair<PlayerStats, String>>) = listOf(
            rows("Passing Yards", "YDS", pool) { it.passYards },
            rows("Passing Touchdowns", "TD", pool) { it.passTds },
            rows("Rushing Yards", "YDS", pool) { it.rushYards },
            rows("Rushing Touchdowns", "TD", pool) { it.rushTds },
            rows("Receiving Yards", "YDS", pool) { it.recYards },
            rows("Receptions", "REC", pool) { it.receptions },
            rows("Receiving Touchdowns", "TD", pool) { it.recTds },
            rows("Tackles", "TCK", pool) { it.tackles },
            rows("Sacks", "SACK", pool) { it.sacks },
            rows("Interceptions", "INT", pool) { it.interceptionsCaught },
        )

        /** Descending by value; ties keep their original order. */
        private fun List<Triple<PlayerStats, String, Double>>.rankedSortedByDescending():
            List<Triple<PlayerStats, String, Double>> =
            sortedByDescending { it.third }

        /** Ascending by the pair's second value; null sorts first. */
        private fun <T> List<Pair<T, Double?>>.nhlGoalieSortedBy(): List<Pair<T, Double?>> =
            sortedWith(compareBy { it.second })

        /** Descending by the pair's second value; null sorts last. */
        private fun <T> List<Pair<T, Double?>>.nhlGoalieSortedByDescending(): List<Pair<T, Double?>> =
            sortedWith(compareByDescending { it.second })
    }

    /** One categories table: a titled, labelled list of (player, team, value) rows. */
    private data class Rows(
        /** Category name. */
        val title: String,
        /** Stat label shown for the rows. */
        val label: String,
        /** Ranked rows; each value is the player's value for this category. */
        val rows: List<Triple<PlayerStats, String, Double>>,
    )
}
