package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.FotMobApi
import com.nornerex.sports.data.api.dto.fotmob.FotMobMatchesResponse
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.SoccerMapper
import com.nornerex.sports.data.model.League
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * Read-only access to FotMob's soccer endpoints, with in-memory caching of
 * matchday fixtures and team codes.
 */
@Singleton
class SoccerFeed @Inject constructor(
    private val fotMobApi: FotMobApi,
    @Named("soccerDayCache") private val dayCache: MemoryCache<FotMobMatchesResponse>,
    @Named("soccerTeamCodeCache") private val codeCache: MemoryCache<Map<Long, String>>,
) {
    // Serialises reads so a burst of same-day requests coalesces into one fetch.
    private val dayLock = Mutex()

    fun zone(): TimeZone = TimeZone.currentSystemDefault()

    /** Every soccer league's fixtures (and live scores) for a calendar date in the system time zone. */
    suspend fun matchesOn(date: LocalDate): FotMobMatchesResponse = withContext(Dispatchers.IO) {
        val zone = zone()
        // The key pairs the date with the zone id because the same calendar date covers different
        // fixtures in different zones, so each zone gets its own cache entry.
        val key = "$date:${zone.id}"
        dayLock.withLock {
            // The cache is checked inside the lock, so callers queued behind the first fetch get
            // its cached result instead of fetching again.
            dayCache.get(key)?.let { return@withLock it }
            // The API takes the date without dashes, so yyyy-MM-dd is sent as yyyyMMdd.
            val response = fotMobApi.getMatches(date.toString().replace("-", ""), zone.id)
            dayCache.put(key, response)
            response
        }
    }

    /** team id -> team code for a league. Nothing to decode if it has no FotMob id. */
    suspend fun teamCodes(league: League): Map<Long, String> {
        val leagueId = league.fotmobId ?: return emptyMap()
        codeCache.get(league.name)?.let { return it }
        val codes = withContext(Dispatchers.IO) {
            // Any failure in fetching or mapping the table returns an empty map without caching
            // it.
            runCatching { SoccerMapper.teamCodes(fotMobApi.getTable(leagueId)) }.getOrNull()
        } ?: return emptyMap()
        // Only keep non-empty answers; an empty map caches nothing, so the next request retries.
        if (codes.isNotEmpty()) codeCache.put(league.name, codes)
        return codes
    }
}
