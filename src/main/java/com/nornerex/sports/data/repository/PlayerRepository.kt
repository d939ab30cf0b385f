/*
 * Serves player profiles for MLB, NHL and NBA through an in-memory cache keyed by league and id,
 * fetching on a miss or forced refresh on the IO dispatcher. For NBA it tries the stats API under
 * a time budget. If that fails, times out or yields null, it marks the API down for a retry window
 * held in a shared volatile field. It then falls back to an origin player index, which is cached
 * under one key and filtered by id.
 */
package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NbaOriginApi
import com.nornerex.sports.data.api.NbaStatsApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.api.dto.nba.NbaPlayerInfoResponse
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.PlayerProfileMapper
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.PlayerProfile
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

@Singleton
class PlayerRepository @Inject constructor(
    internal val mlbApi: MlbApi,
    internal val nhlApi: NhlApi,
    internal val nbaStatsApi: NbaStatsApi,
    private val nbaOriginApi: NbaOriginApi,
    @Named("nbaPlayerIndexCache") private val nbaPlayerIndexCache: MemoryCache<NbaPlayerInfoResponse>,
    @Named("playerProfileCache") private val cache: MemoryCache<PlayerProfile>,
) {
    /**
     * Epoch milliseconds until which fetchNba skips the stats API; zero means it has never been
     * marked down, and volatile lets concurrent calls see each update.
     */
    @Volatile
    private var nbaStatsDownUntilMs: Long = 0L

    suspend fun getPlayerProfile(
        league: League,
        playerId: Long,
        forceRefresh: Boolean = false,
    ): PlayerProfile {
        // For example, NBA and 201939 give "NBA:201939", so ids from different leagues never
        // collide.
        val key = "${league.name}:$playerId"
        if (!forceRefresh) {
            cache.get(key)?.let { return it }
        }

        val profile = withContext(Dispatchers.IO) {
            when (league) {
                League.MLB -> fetchMlb(playerId)
                League.NHL -> fetchNhl(playerId)
                League.NBA -> fetchNba(playerId)
                else -> null
            }
        } ?: error("Player not found")

        cache.put(key, profile)
        return profile
    }

    private suspend fun fetchMlb(playerId: Long): PlayerProfile? =
        PlayerProfileMapper.mlb(playerId, mlbApi.getPerson(playerId))

    private suspend fun fetchNhl(playerId: Long): PlayerProfile? =
        PlayerProfileMapper.nhl(playerId, nhlApi.getPlayerLanding(playerId))

    private suspend fun fetchNba(playerId: Long): PlayerProfile? {
        val season = nbaSeason()

        // Skip the stats API while it is marked as down.
        if (System.currentTimeMillis() >= nbaStatsDownUntilMs) {
            val fromStats = try {
                withTimeoutOrNull(NBA_STATS_BUDGET_MS) {
                    // A failed info call only leaves info null, while cancellation is rethrown so
                    // timeouts and cancelled callers still stop the work.
                    val info = try { nbaStatsApi.getPlayerInfo(playerId) } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                    // A game log failure is not caught here, so it reaches the outer catch and
                    // yields null.
                    val gameLog = nbaStatsApi.getPlayerGameLog(playerId = playerId, season = season)
                    PlayerProfileMapper.nba(playerId, info, gameLog, season)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }

            if (fromStats != null) return fromStats
            // A failure at time T skips the stats API until T plus 600000 ms.
            nbaStatsDownUntilMs = System.currentTimeMillis() + NBA_STATS_RETRY_MS
        }

        // Fallback: the cached player index from the origin API, filtered by id.
        val index = nbaPlayerIndexCache.get(NBA_INDEX_KEY)
            ?: nbaOriginApi.getPlayerIndex().also { nbaPlayerIndexCache.put(NBA_INDEX_KEY, it) }
        return PlayerProfileMapper.nbaFromIndex(playerId, index, season)
    }

    /** "2024-25" style season for the current date (season rolls over in October). */
    private fun nbaSeason(): String {
        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
        val startYear = if (today.monthNumber >= 10) today.year else today.year - 1
        // A startYear of 2024 gives "2024-25", taking the last two digits of "2025".
        return "$startYear-${(startYear + 1).toString().takeLast(2)}"
    }

    companion object {
        /**
         * These match the three when branches in getPlayerProfile.
         */
        val supportedLeagues = setOf(League.MLB, League.NHL, League.NBA)
        private const val NBA_INDEX_KEY = "index"
        /**
         * This budget covers the info and game log calls together.
         */
        private const val NBA_STATS_BUDGET_MS = 4000L
        private const val NBA_STATS_RETRY_MS = 10 * 60_000L
    }
}
