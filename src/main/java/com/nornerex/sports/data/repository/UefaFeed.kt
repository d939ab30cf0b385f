/*
 * Fetches UEFA competition data through UefaApi on the IO dispatcher and turns it into the app's
 * game, schedule, box score and standings models via UefaMapper. Each call maps the league to its
 * competition id and derives a season end-year from a date, so a league without an id fails before
 * any request is sent. Box scores fan out several requests at once, and reduced per-player
 * statistics are kept in an injected memory cache keyed by match id.
 */
package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.UefaApi
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.UefaMapper
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueSchedule
import com.nornerex.sports.data.model.LeagueStandings
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

@Singleton
class UefaFeed @Inject constructor(
    private val api: UefaApi,
    @param:Named("uefaPlayerStatsCache")
    private val playerStatsCache: MemoryCache<Map<String, Map<String, Double>>>,
) {
    fun zone(): TimeZone = TimeZone.currentSystemDefault()

    /** Season end-year (e.g. May-June 2026 → "2025-26" → 2026). */
    fun seasonYearFor(date: LocalDate): Int = if (date.monthNumber >= 7) date.year + 1 else date.year

    /**
     * Throws IllegalStateException naming the league when it has no competition id.
     */
    private fun competition(league: League): Int =
        league.uefaCompetitionId ?: error("${league.name} has no UEFA competition id")

    suspend fun gamesOn(league: League, date: LocalDate): List<Game> =
        withContext(Dispatchers.IO) {
            // The window runs from local midnight to one millisecond before the next local
            // midnight. Both ends are converted to UTC dates because a local day can span two UTC
            // days: in UTC+2, 00:00 local is 22:00 UTC on the previous date.
            val tz = zone()
            val start = date.atStartOfDayIn(tz)
            val end = date.plus(DatePeriod(days = 1)).atStartOfDayIn(tz).minus(1.toDuration(DurationUnit.MILLISECONDS))
            // The widened UTC date range can return extra matches. The filter keeps only matches
            // whose kickoff falls on the requested local date, and it drops matches with no
            // kickoff because null never equals the date.
            api.getMatches(
                competitionId = competition(league),
                seasonYear = seasonYearFor(date),
                fromDate = start.toLocalDateTime(TimeZone.UTC).date.toString(),
                toDate = end.toLocalDateTime(TimeZone.UTC).date.toString(),
            )
                .filter { UefaMapper.kickoff(it)?.toLocalDateTime(tz)?.date == date }
                .map { UefaMapper.toGame(it, league) }
        }

    /**
     * The season is taken from the reference date, so 10 Sep 2025 gives 2026.
     */
    suspend fun schedule(league: League, around: LocalDate): LeagueSchedule =
        withContext(Dispatchers.IO) {
            UefaMapper.toSchedule(
                api.getMatchdays(competition(league), seasonYearFor(around)),
                league,
                zone(),
            )
        }

    suspend fun boxScore(league: League, matchId: String): BoxScore = coroutineScope {
        // fetch the endpoints concurrently; everything except the match itself falls back to a default
        val match = async(Dispatchers.IO) { api.getMatch(matchId) }
        // A failed lineup request yields null rather than failing the box score.
        val lineups = async(Dispatchers.IO) { runCatching { api.getLineups(matchId) }.getOrNull() }
        val events = async(Dispatchers.IO) { runCatching { api.getEvents(matchId) }.getOrDefault(emptyList()) }
        val teamStats = async(Dispatchers.IO) {
            runCatching { api.getTeamStatistics(matchId) }.getOrDefault(emptyList())
        }
        val rawPlayerStats = async(Dispatchers.IO) {
            // per-player stats are cached per match; empty results are not stored.
            playerStatsCache.get(matchId)?.let { return@async it }
            // A failed request returns an empty map and stores nothing, so the next call tries
            // again.
            val reduced = runCatching { UefaMapper.reducePlayerStats(api.getPlayerStatistics(matchId)) }
                .getOrNull() ?: return@async emptyMap()
            if (reduced.isNotEmpty()) playerStatsCache.put(matchId, reduced)
            reduced
        }
        // If getMatch throws, the exception escapes coroutineScope and cancels the sibling
        // requests.
        UefaMapper.toBoxScore(
            match.await(),
            league,
            lineups.await(),
            events.await(),
            teamStats.await(),
            rawPlayerStats.await(),
        )
    }

    suspend fun standings(league: League): LeagueStandings = withContext(Dispatchers.IO) {
        // Standings always use the season that contains the current date in the system zone.
        val today = Clock.System.now().toLocalDateTime(zone()).date
        UefaMapper.toStandings(api.getStandings(competition(league), seasonYearFor(today)), league)
    }
}
