package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.EspnApi
import com.nornerex.sports.data.api.dto.espn.EspnScoreboardResponse
import com.nornerex.sports.data.api.dto.nba.NbaScoreboardResponse
import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NbaApi
import com.nornerex.sports.data.api.NbaOriginApi
import com.nornerex.sports.data.api.NbaStatsApi
import com.nornerex.sports.data.api.NflApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.MlbMapper
import com.nornerex.sports.data.mapper.NbaMapper
import com.nornerex.sports.data.mapper.NflMapper
import com.nornerex.sports.data.mapper.ScheduleMapper
import com.nornerex.sports.data.mapper.NhlMapper
import com.nornerex.sports.data.mapper.SoccerMapper
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.ScheduleWeek
import com.nornerex.sports.data.model.SoccerSource
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Game data for every league. Fetches on demand, caches per league and date
 * (and per NFL week), and maps each upstream's shape onto one [Game] model.
 *
 * For [League.ALL], every league is fetched in parallel and the per-league
 * results (and failures) are merged into one [GamesResult].
 */
@Singleton
class ScoresRepository @Inject constructor(
    private val mlbApi: MlbApi,
    internal val nbaApi: NbaApi,
    internal val nbaStatsApi: NbaStatsApi,
    internal val nbaOriginApi: NbaOriginApi,
    internal val nbaSchedule: NbaScheduleSource,
    private val nhlApi: NhlApi,
    internal val nflApi: NflApi,
    internal val espnApi: EspnApi,
    internal val soccerFeed: SoccerFeed,
    private val premierLeagueFeed: PremierLeagueFeed,
    private val uefaFeed: UefaFeed,
    private val scheduleRepository: ScheduleRepository,
    @Named("gamesCache") internal val cache: MemoryCache<List<Game>>,
    @Named("recentGamesCache") private val recentGames: MemoryCache<Game>,
) {

    /** Cached games for the date, stale or not, without fetching. */
    fun peekGames(date: LocalDate, league: League): List<Game>? =
        cache.getStale("$league:$date")

    /** Cached games for the week, stale or not, without fetching. */
    fun peekWeek(league: League, week: ScheduleWeek): List<Game>? =
        cache.getStale("$league:week:${week.id}")

    /** A game seen in the recent cache, by league + id. */
    fun findGame(league: League, gameId: String): Game? = recentGames.get("$league:$gameId")

    /** Remember games for cross-screen jumps. */
    internal fun remember(games: List<Game>) {
        // Keys are league:id, so a later copy of the same game replaces the earlier one.
        games.forEach { recentGames.put("${it.league}:${it.id}", it) }
    }

    suspend fun getGames(
        date: LocalDate,
        league: League,
        forceRefresh: Boolean = false,
    ): GamesResult {
        val key = "$league:$date"
        // A cache hit has no failed leagues, since only complete fetches are stored.
        if (!forceRefresh) cache.get(key)?.let { return GamesResult(it) }

        val result = if (league == League.ALL) fetchAll(date)
        else GamesResult(fetchLeague(league, date))
        // Live games come first; games without a start time go last within their status.
        val sorted = result.games.sorted()

        // Only a complete fetch is cached, so failed leagues are retried on
        // the next load.
        if (result.failedLeagues.isEmpty()) cache.put(key, sorted)
        // Games are remembered even when a partial result is not cached.
        remember(sorted)
        return result.copy(games = sorted)
    }

    /**
     * NFL games for one schedule week, sorted by start time and then status.
     * Only [League.NFL] is supported.
     */
    suspend fun getGamesForWeek(
        league: League,
        week: ScheduleWeek,
        forceRefresh: Boolean = false,
    ): GamesResult {
        // Any other league throws IllegalArgumentException.
        require(league == League.NFL) { "Week fetch is only supported for the NFL, got $league" }
        val key = "$league:week:${week.id}"
        if (!forceRefresh) cache.get(key)?.let { return GamesResult(it) }
        // Week lists sort by start time first and status second, the reverse of sorted().
        val games = fetchNflWeek(week).sortedWith(
            compareBy<Game> { it.startTime ?: Instant.DISTANT_FUTURE }
                .thenBy { statusOrder(it.status) },
        )
        cache.put(key, games)
        remember(games)
        return GamesResult(games)
    }

    /**
     * Progressive load: for the all-leagues case each league's block of games
     * is emitted as its own [GamesResult], in league order; callers fold them
     * together. A final block lists the leagues that failed, if any.
     *
     * A single league emits once on success and throws before anything is
     * emitted on failure.
     */
    fun getGamesStream(
        date: LocalDate,
        league: League,
        forceRefresh: Boolean = false,
    ): Flow<GamesResult> = channelFlow {
        val key = "$league:$date"
        if (!forceRefresh) {
            // A cache hit emits one block holding everything and ends the stream.
            cache.get(key)?.let { send(GamesResult(it)); return@channelFlow }
        }

        if (league != League.ALL) {
            val games = fetchLeague(league, date).sorted()
            cache.put(key, games)
            remember(games)
            send(GamesResult(games))
            return@channelFlow
        }

        val live = mutableListOf<Game>()
        val failed = mutableSetOf<League>()
        var cause: Throwable? = null
        coroutineScope {
            // runCatching inside each async keeps one league's failure from cancelling its
            // siblings in this scope.
            for (def in League.competitions.map { lg ->
                lg to async { runCatching { fetchLeague(lg, date) } }
            }) {
                // Results are awaited in league order, so blocks come out in that order even
                // though the fetches run in parallel; a slow early league holds back later ones.
                // With the unlimited buffer, send never waits on a slow collector.
                def.second.await()
                    .onSuccess { games -> games.forEach(live::add); send(GamesResult(games)) }
                    .onFailure { failed.add(def.first); if (cause == null) cause = it }
            }
        }
        // A shared outage still has nothing to show; everything else is whatever
        // landed, with the drawer told which leagues are missing.
        if (live.isEmpty() && failed.size == League.competitions.size) {
            // Thrown only when every league failed and nothing arrived; the cause is the first
            // failure in league order.
            throw cause ?: IllegalStateException("Failed to load games")
        }

        val games = live.sorted()
        // Only a complete board is cached, so failed leagues are retried on the next load.
        if (failed.isEmpty()) cache.put(key, games)
        remember(games)
        // This last block carries the full sorted list plus the failed set, and is sent only when
        // something failed.
        if (failed.isNotEmpty()) send(GamesResult(games, failed))
    }.buffer(Channel.UNLIMITED)

    /** Fan out a single date to every supported league, in parallel. */
    private suspend fun fetchAll(date: LocalDate): GamesResult = coroutineScope {
        // runCatching inside each async keeps one league's failure from cancelling the other
        // fetches.
        val results = League.competitions.map { league ->
            league to async { runCatching { fetchLeague(league, date) } }
        }
        val games = mutableListOf<Game>()
        val failed = mutableSetOf<League>()
        var cause: Throwable? = null
        for ((league, deferred) in results) {
            deferred.await()
                .onSuccess { games += it }
                .onFailure { failed += league; if (cause == null) cause = it }
        }
        // A shared outage (network down) leaves nothing to show; otherwise the
        // partial result travels with its failures flagged.
        if (games.isEmpty() && failed.size == results.size) {
            // The error surfaces only if every league failed; any single success returns a partial
            // result.
            throw cause ?: IllegalStateException("Failed to load games")
        }
        GamesResult(games, failedLeagues = failed)
    }

    internal suspend fun fetchLeague(league: League, date: LocalDate): List<Game> = when (league) {
        League.MLB -> fetchMlb(date)
        League.NBA -> fetchNba(date)
        League.NHL -> fetchNhl(date)
        League.NFL -> fetchNfl(date)
        else -> when (league.soccerSource) {
            SoccerSource.FOTMOB -> fetchSoccer(league, date)
            SoccerSource.PREMIER_LEAGUE -> premierLeagueFeed.gamesOn(league, date)
            SoccerSource.UEFA -> uefaFeed.gamesOn(league, date)
            // A league with no soccer source yields no games and is not counted as failed.
            null -> emptyList()
        }
    }

    /** Orders by status (live first), then by start time. */
    internal fun List<Game>.sorted(): List<Game> =
        sortedWith(compareBy<Game> { statusOrder(it.status) }.thenBy { it.startTime ?: Instant.DISTANT_FUTURE })

    /**
     * A lower rank sorts first. The when is exhaustive, so adding a GameStatus needs a rank here.
     */
    internal fun statusOrder(status: GameStatus) = when (status) {
        GameStatus.LIVE -> 0
        GameStatus.PREVIEW -> 1
        GameStatus.DELAYED -> 2
        GameStatus.FINAL -> 3
        GameStatus.POSTPONED -> 4
        GameStatus.SUSPENDED -> 5
    }

    /** Whether the date is today in the device's time zone. */
    internal fun isToday(date: LocalDate): Boolean =
        date == Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

    private suspend fun fetchMlb(date: LocalDate): List<Game> =
        withContext(Dispatchers.IO) {
            MlbMapper.toGames(mlbApi.getSchedule(date = date.toString()))
        }

    /**
     * Today's live scoreboard first (the only feed with the live quarter and clock), then the
     * season schedule blob, then the stats API.
     */
    private suspend fun fetchNba(date: LocalDate): List<Game> {
        val day = date.toString()
        // Holds the latest failure, which is thrown only if the stats API also fails.
        var lastError: Throwable? = null

        // 1. Today's scoreboard feeds, each accepted only if it reports the requested date.
        if (isToday(date)) {
            val cdn = listOf<suspend () -> NbaScoreboardResponse>(
                { nbaApi.getScoreboard() },
                { nbaOriginApi.getTodaysScoreboard() },
            )
            for (call in cdn) {
                val feed = attempt({ lastError = it }, call) ?: continue
                // A feed reporting another date is skipped without being recorded as an error, and the
                // next source is tried.
                if (feed.scoreboard.gameDate == day) return NbaMapper.toGames(feed)
            }
        }

        // 2. The league schedule for the requested date.
        attempt({ lastError = it }) { nbaSchedule.gamesOn(date) }
            ?.let { return it }

        // 3. The stats API as a last resort, still date-checked.
        val stats = attempt({ lastError = it }) { nbaStatsApi.getScoreboard(day) }
            ?: throw lastError ?: IllegalStateException("NBA scores unavailable")
        // A stats scoreboard for a different date yields no games rather than an error.
        return if (stats.scoreboard.gameDate == day) NbaMapper.toGames(stats) else emptyList()
    }

    /**
     * Runs [block], noting any failure through [onError] and yielding null so the next source
     * in the chain gets its turn. Cancellation is rethrown.
     */
    private suspend fun <T> attempt(onError: (Throwable) -> Unit, block: suspend () -> T): T? =
        try {
            block()
        } catch (c: CancellationException) {
            // Rethrown so cancellation ends the chain instead of moving on to the next source.
            throw c
        } catch (e: Exception) {
            onError(e)
            null
        }

    private suspend fun fetchNhl(date: LocalDate): List<Game> =
        withContext(Dispatchers.IO) {
            NhlMapper.toGames(
                nhlApi.getScoreboard(date.toString()),
                date.toString(),
            )
        }

    private suspend fun fetchSoccer(league: League, date: LocalDate): List<Game> =
        coroutineScope {
            // Team codes load while the matches load; if either fails, the whole league fails.
            val teams = async { soccerFeed.teamCodes(league) }
            SoccerMapper.toGames(
                soccerFeed.matchesOn(date),
                league,
                teams.await(),
            )
        }

    private suspend fun fetchNfl(date: LocalDate): List<Game> {
        // A missing schedule throws, so the NFL counts as a failed league rather than a day with
        // no games.
        val schedule =
            checkNotNull(scheduleRepository.getSchedule(League.NFL, date)) {
                "NFL schedule unavailable"
            }
        // A date outside every week of the schedule has no games.
        val week = schedule.weekFor(date) ?: return emptyList()
        return fetchNflWeek(week).filter {
            // Games without a start time are dropped. A kickoff at 00:30 UTC falls on the previous
            // New York day, so it counts for that date.
            it.startTime?.toLocalDateTime(NflMapper.NFL_DAY_ZONE)?.date == date
        }
    }

    private suspend fun fetchNflWeek(week: ScheduleWeek): List<Game> =
        withContext(Dispatchers.IO) {
            val key = ScheduleMapper.NflWeekKey.parse(week.id)!!
            crossCheckNfl(NflMapper.toGames(nflApi.getWeekScores(key.season, key.seasonType, key.week)))
        }

    // -- NFL cross-check ----------------------------------------------------

    /**
     * Reconciles games that are live, or past their start but still in
     * preview, with ESPN's scoreboard for each day they fall on. A day whose
     * ESPN request times out is left as it is.
     */
    internal suspend fun crossCheckNfl(games: List<Game>): List<Game> {
        val now = Clock.System.now()
        val candidates = games.filter {
            // A preview game with no start time is never a candidate.
            it.status == GameStatus.LIVE ||
                (it.status == GameStatus.PREVIEW && it.startTime?.let { start -> start <= now } == true)
        }
        val days = candidates
            .mapNotNull { it.startTime?.toLocalDateTime(NflMapper.NFL_DAY_ZONE)?.date }
            .distinct()
        if (days.isEmpty()) return games
        // Each day reconciles the output of the day before, so all corrections build up in one
        // list.
        var current = games
        days.forEach { date ->
            val espn = withTimeoutOrNull(NFL_CROSS_CHECK_TIMEOUT_MS) { fetchEspnScoreboard(date) }
            if (espn != null) {
                current = NflMapper.reconcileWithEspn(current, espn)
            }
        }
        return current
    }

    /** Raw NFL scoreboard from ESPN for [day], or null if the request fails. */
    private suspend fun fetchEspnScoreboard(day: LocalDate): EspnScoreboardResponse? =
        runCatching {
            // A missing NFL sport or slug makes !! throw inside runCatching, so the function returns
            // null instead.
            val sport = League.NFL.espnSport!!
            val league = League.NFL.espnSlug!!
            // ESPN expects the date as yyyyMMdd.
            val dates = String.format("%04d%02d%02d", day.year, day.monthNumber, day.dayOfMonth)
            espnApi.getScoreboard(sport, league, dates)
        }.getOrNull()

    /** Drop everything cached so the next fetch is fresh. */
    fun invalidate() = cache.invalidateAll()

    private companion object {
        /** How long one ESPN cross-check request may take. */
        private const val NFL_CROSS_CHECK_TIMEOUT_MS = 3_000L
    }
}
