package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.EspnApi
import com.nornerex.sports.data.api.FotMobApi
import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NbaApi
import com.nornerex.sports.data.api.NbaOriginApi
import com.nornerex.sports.data.api.NbaStatsApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.MlbMapper
import com.nornerex.sports.data.mapper.NbaMapper
import com.nornerex.sports.data.mapper.NflMapper
import com.nornerex.sports.data.mapper.NhlMapper
import com.nornerex.sports.data.mapper.SoccerMapper
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.SoccerSource
import com.nornerex.sports.data.model.SportKind

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Source dispatch and normalization for a single game's box score.
 */
@Singleton
class BoxScoreRepository @Inject constructor(
    private val mlbApi: MlbApi,
    private val nbaApi: NbaApi,
    private val nbaStatsApi: NbaStatsApi,
    private val nbaOriginApi: NbaOriginApi,
    private val nhlApi: NhlApi,
    private val espnApi: EspnApi,
    private val fotMobApi: FotMobApi,
    private val soccerFeed: SoccerFeed,
    private val premierLeagueFeed: PremierLeagueFeed,
    private val uefaFeed: UefaFeed,
    @Named("boxScoreCache") private val cache: MemoryCache<BoxScore>,
    @Named("nflEspnIdCache") private val nflEspnIdCache: MemoryCache<Map<String, String>>,
) {

    /** Serializes lookups of NFL ESPN event ids per date. */
    private val nflIdLock = Mutex()

    /** Last cached box for a game, even if past TTL. */
    fun peekBoxScore(gameId: String, league: League): BoxScore? = cache.getStale("$league:$gameId")

    /**
     * Player stat lines for one game. NBA tries the origin box score first, then the live box
     * score, then the stats API; if all fail, the live error is thrown.
     */
    suspend fun getPlayerLines(
        gameId: String,
        league: League,
        forceRefresh: Boolean = false,
    ): BoxScore = when (league) {
        League.NBA -> {
            // Uses the same cache key as getBoxScore, but results fetched on this path are not
            // stored.
            if (!forceRefresh) cache.get("$league:$gameId")?.let { return it }
            withContext(Dispatchers.IO) {
                // The origin box score wins when it succeeds and is mapped without play-by-play.
                val origin = runCatching { nbaOriginApi.getBoxScore(gameId) }
                if (origin.isSuccess) return@withContext NbaMapper.toBoxScore(origin.getOrThrow(), null)
                runCatching { nbaApi.getBoxScore(gameId) }.fold(
                    onSuccess = { NbaMapper.toBoxScore(it, null) },
                    onFailure = { liveError ->
                        runCatching { NbaMapper.toBoxScore(nbaStatsApi.getBoxScoreTraditional(gameId)) }
                            .getOrElse { throw liveError }
                    },
                )
            }
        }
        else -> getBoxScore(gameId, league, forceRefresh)
    }

    suspend fun getBoxScore(gameId: String, league: League, forceRefresh: Boolean = false): BoxScore {
        val key = "$league:$gameId"
        // The key combines league and game id, so equal ids from different leagues do not collide.
        if (!forceRefresh) cache.get(key)?.let { return it }

        val box = withContext(Dispatchers.IO) {
            when (league) {
                League.MLB -> fetchMlb(gameId)
                League.NBA -> fetchNba(gameId)
                League.NHL -> fetchNhl(gameId)
                League.NFL -> fetchNfl(gameId)
                // EPL and UCL ids come from their own feeds, which build their own box scores.
                League.EPL, League.UCL, League.LALIGA, League.SERIE_A, League.BUNDESLIGA -> when (league.soccerSource) {
                    SoccerSource.PREMIER_LEAGUE -> premierLeagueFeed.boxScore(league, gameId)
                    SoccerSource.UEFA -> uefaFeed.boxScore(league, gameId)
                    else -> fetchSoccer(gameId, league)
                }
                League.ALL, League.F1 -> error("No box score for $league")
            }
        }
        // Started soccer matches without lineups are not cached so they are fetched again.
        val missingLineups = league.sport == SportKind.SOCCER &&
            box.status.hasStarted && box.awayLines.isEmpty() && box.homeLines.isEmpty()
        if (!missingLineups) cache.put(key, box)
        return box
    }

    private suspend fun resolveEspnEventId(gameId: String): String {
        // A game id that does not parse is passed to ESPN unchanged as the event id.
        val parsed = NflMapper.parseGameId(gameId) ?: return gameId
        val (gameDate, homeAbbr) = parsed
        val dateKey = gameDate.toString()
        // The lock is held across the scoreboard request, so concurrent lookups for one date wait
        // and then reuse the cached map instead of each fetching it.
        return nflIdLock.withLock {
            nflEspnIdCache.get(dateKey)?.get(homeAbbr)?.let { return@withLock it }
            val scoreboard = espnApi.getScoreboard(
                League.NFL.espnSport!!,
                League.NFL.espnSlug!!,
                dateKey.replace("-", ""),
            )
            val map = NflMapper.espnEventIdsByHomeTeam(scoreboard)
            // An empty map is not cached, so a later call for that date fetches the scoreboard
            // again.
            if (map.isNotEmpty()) nflEspnIdCache.put(dateKey, map)
            // A null here, from a cache miss on the new map, reaches the error below.
            map[homeAbbr]
        } ?: error("No ESPN event for $homeAbbr on $gameDate")
    }

    private suspend fun fetchMlb(gameId: String): BoxScore = coroutineScope {
        // The line score comes with the live game feed; it may be null and is passed on as such.
        val lineScore = runCatching { mlbApi.getGameFeed(gameId.toLong()) }.getOrNull()
        val boxResponse = mlbApi.getBoxScore(gameId.toLong())
        MlbMapper.toBoxScore(boxResponse, lineScore, gameId)
    }

    private suspend fun fetchNba(gameId: String): BoxScore = coroutineScope {
        // Play-by-play starts first and runs alongside the box score requests; either source may
        // fail and leave it null.
        val pbp = async {
            runCatching { nbaApi.getPlayByPlay(gameId) }.getOrNull()
                ?: runCatching { nbaOriginApi.getPlayByPlay(gameId) }.getOrNull()
        }
        val live = runCatching { nbaApi.getBoxScore(gameId) }
            .recoverCatching { nbaOriginApi.getBoxScore(gameId) }
        live.fold(
            onSuccess = { liveResponse ->
                NbaMapper.toBoxScore(liveResponse, pbp.await())
            },
            onFailure = { liveError ->
                // Fall back to the stats API; if that also fails, surface the live error.
                runCatching { nbaStatsApi.getBoxScoreTraditional(gameId) }
                    .map { NbaMapper.toBoxScore(it) }
                    .getOrElse { throw liveError }
            },
        )
    }

    private suspend fun fetchNhl(gameId: String): BoxScore = coroutineScope {
        val id = gameId.toLong()
        // Right rail (line score, shots by period) and play-by-play are optional and load beside
        // the box score; a failure of the box score still throws.
        val rightRail = async { runCatching { nhlApi.getRightRail(id) }.getOrNull() }
        val pbp = async { runCatching { nhlApi.getPlayByPlay(id) }.getOrNull() }
        val feed = nhlApi.getBoxScore(id)
        NhlMapper.toBoxScore(feed, rightRail = rightRail.await(), playByPlay = pbp.await())
    }

    private suspend fun fetchNfl(gameId: String): BoxScore {
        val espnId = resolveEspnEventId(gameId)
        val summary = espnApi.getSummary(
            League.NFL.espnSport!!,
            League.NFL.espnSlug!!,
            espnId,
        )
        return NflMapper.toBoxScore(gameId, summary)
    }

    private suspend fun fetchSoccer(gameId: String, league: League): BoxScore = coroutineScope {
        // Team codes and match details load in parallel.
        val codesDeferred = async {
            // A failed team-code lookup degrades to an empty map rather than failing the match.
            runCatching { soccerFeed.teamCodes(league) }.getOrDefault(emptyMap())
        }
        // A failure here propagates and cancels the pending team-code request.
        val detail = fotMobApi.getMatchDetails(gameId)
        SoccerMapper.toBoxScore(gameId, league, detail, codesDeferred.await())
    }
}
