package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.PremierLeagueApi
import com.nornerex.sports.data.api.dto.pl.PlMatch
import com.nornerex.sports.data.api.dto.pl.PlPlayerMatchStats
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.PremierLeagueMapper
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueSchedule
import com.nornerex.sports.data.model.LeagueStandings
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Premier League data: season match lists, per-day games, box scores and standings.
 *
 * A match date falls in the season starting in July of that calendar year, or of
 * the year before for dates before July.
 */
@Singleton
class PremierLeagueFeed @Inject constructor(
    private val api: PremierLeagueApi,
    @Named("plSeasonCache") private val seasonCache: MemoryCache<List<PlMatch>>,
    /** Per-player stat sheets, keyed `"$matchId:$playerId"`. */
    @Named("plPlayerStatsCache") private val playerStatsCache: MemoryCache<PlPlayerMatchStats>,
) {

    /** Games are grouped by the calendar day they're played in, in this zone. */
    fun zone(): TimeZone = TimeZone.currentSystemDefault()

    /** Serializes the season-list load so parallel callers fetch it once —
     *  the first caller pays, the rest read the cache. */
    private val seasonLock = Mutex()

    /**
     * Calendar-year id of the season a match date falls in. The season runs
     * July → June, so from July onward the season is the current year; before
     * July it's the previous one.
     */
    fun seasonFor(date: LocalDate): Int =
        if (date.monthNumber >= 7) date.year else date.year - 1

    /**
     * Throws IllegalStateException when the league has no Premier League competition id, before
     * any request is made.
     */
    private fun competition(league: League): Int =
        checkNotNull(league.plCompetitionId) { "${league.name} has no Premier League competition id" }

    /**
     * All matches of a season, paged through the cursor the API returns, up to
     * [MAX_PAGES] pages.
     *
     * [forceRefresh] skips the cached copy; a non-empty result is cached either way.
     */
    suspend fun seasonMatches(league: League, season: Int, forceRefresh: Boolean = false): List<PlMatch> = withContext(Dispatchers.IO) {
        // The cache key pairs the competition id with the season, so two leagues or seasons never
        // share an entry.
        val key = "${competition(league)}:$season"
        seasonLock.withLock {
            // A cache hit returns straight out of withLock, which still releases the lock. Callers
            // that waited on the lock find the list the first caller cached.
            if (!forceRefresh) seasonCache.get(key)?.let { return@withContext it }
            val acc = ArrayList<PlMatch>()
            var next: String? = null
            var pages = 0
            // At most MAX_PAGES requests are made: the counter is bumped after each fetch, so the
            // eighth page ends the loop even if a cursor is still returned.
            do {
                val page = api.getMatches(competition(league), season, next = next)
                acc += page.data
                next = page.pagination?.next
            } while (next != null && ++pages < MAX_PAGES)
            // An empty result is not cached, so the next call fetches the season again.
            if (acc.isNotEmpty()) seasonCache.put(key, acc)
            acc
        }
    }

    private companion object {
        /** Upper bound on the number of pages fetched for one season. */
        const val MAX_PAGES = 8
    }

    /** The matches played on [date]: the season list gives that day's match
     *  weeks, and each week is then fetched on its own. */
    suspend fun gamesOn(league: League, date: LocalDate): List<Game> = coroutineScope {
        // The zone is read once, so the season-list filter and the week filter group kickoffs by
        // the same day.
        val zone = zone()
        val season = seasonFor(date)
        val weeks = seasonMatches(league, season)
            .filter { PremierLeagueMapper.kickoffDate(it, zone) == date }
            .mapNotNull { it.matchWeek }
            .distinct()

        // A match week can span several days and can hold the same match more than once, so the
        // merged weeks are de-duplicated by id and filtered to the day again.
        weeks.map { week ->
            async(Dispatchers.IO) {
                api.getMatches(competition(league), season, week).data
            }
        }.awaitAll().flatten()
            .distinctBy { it.matchId }
            .filter { PremierLeagueMapper.kickoffDate(it, zone) == date }
            .map { PremierLeagueMapper.toGame(it, league) }
    }

    /** A full box score, resolved from four endpoints in parallel: the match,
     *  the lineups, the events and the per-side team stats. Lineups, events and
     *  stats are fetched defensively, so a failure there still yields a score. */
    suspend fun boxScore(league: League, matchId: String): BoxScore = coroutineScope {
        // This fetch is not wrapped, so its failure cancels the scope and the sibling requests
        // with it.
        val matchD = async(Dispatchers.IO) { api.getMatch(matchId) }
        val lineupsD = async(Dispatchers.IO) { runCatching { api.getLineups(matchId) }.getOrNull() }
        val eventsD = async(Dispatchers.IO) { runCatching { api.getEvents(matchId) }.getOrNull() }
        val statsD = async(Dispatchers.IO) { runCatching { api.getTeamStats(matchId) }.getOrDefault(emptyList()) }

        // Individual stat sheets — a second, dependent wave. The players to fetch
        // are known only once the lineups and the events resolve, so these run
        // after them, concurrently with each other, each reading the cache first.
        val lineupsPre = lineupsD.await()
        val eventsPre = eventsD.await()
        val playerIds = PremierLeagueMapper.playersToFetch(lineupsPre, eventsPre)
        val sheetsD = playerIds.map { playerId ->
            async(Dispatchers.IO) {
                val cacheKey = "$matchId:$playerId"
                // A failed fetch yields null and is not cached, so it is tried again on the next
                // call. A player without a sheet is left out of the map.
                val sheet = playerStatsCache.get(cacheKey)
                    ?: runCatching { api.getPlayerStats(matchId, playerId) }.getOrNull()
                        ?.also { playerStatsCache.put(cacheKey, it) }
                sheet?.let { playerId to it }
            }
        }.awaitAll().filterNotNull().toMap()

        PremierLeagueMapper.toBoxScore(matchD.await(), league, lineupsD.await(), eventsD.await(), statsD.await(), sheetsD)
    }

    /** League table for the season of today's date. */
    suspend fun standings(league: League): LeagueStandings = withContext(Dispatchers.IO) {
        // The season comes from today's date in zone(). A date in March gives the previous
        // calendar year.
        val season = seasonFor(Clock.System.now().toLocalDateTime(zone()).date)
        PremierLeagueMapper.toStandings(api.getStandings(competition(league), season), league)
    }

    /** A per-day schedule for the Scores screen, backed by the season list of
     *  the season [around] falls in. */
    suspend fun schedule(league: League, around: LocalDate, forceRefresh: Boolean): LeagueSchedule {
        val matches = seasonMatches(league, seasonFor(around), forceRefresh)
        return PremierLeagueMapper.toSchedule(matches, league, zone())
    }
}
