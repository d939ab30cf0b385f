package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.NbaOriginApi
import com.nornerex.sports.data.api.dto.nba.NbaScheduleResponse
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.NbaMapper
import com.nornerex.sports.data.model.Game
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * In-memory source for the NBA season schedule blob. One GET returns
 * the whole season schedule; it is kept in the injected cache so that
 * per-day lookups don't hit origin again.
 */
@Singleton
class NbaScheduleSource @Inject constructor(
    private val api: NbaOriginApi,
    @Named("nbaScheduleCache") private val cache: MemoryCache<NbaScheduleResponse>,
) {
    private val lock = Mutex()

    /**
     * Returns the full season schedule blob, fetching from origin only if
     * the cache is cold or [forceRefresh] is set.
     */
    suspend fun schedule(forceRefresh: Boolean = false): NbaScheduleResponse = withContext(Dispatchers.IO) {
        // The mutex is held across the origin fetch, so callers arriving during a cold fetch wait
        // and then get the cached blob instead of issuing duplicate requests.
        lock.withLock {
            if (!forceRefresh) {
                cache.get(KEY)?.let { return@withLock it }
            }
            // If this call throws, the put below is skipped, so any previously cached blob stays
            // in place and the exception reaches the caller.
            val fresh = api.getSchedule()
            cache.put(KEY, fresh)
            fresh
        }
    }

    /**
     * Convenience accessor that returns just the games for a given
     * calendar date. Routes through the cached blob — does not
     * re-hit origin if the schedule is already in memory.
     */
    suspend fun gamesOn(
        date: kotlinx.datetime.LocalDate,
        forceRefresh: Boolean = false,
    ): List<Game> = NbaMapper.toGames(schedule(forceRefresh), date)

    /**
     * Returns the set of dates in the season that have at least one
     * scheduled game.
     */
    suspend fun gameDates(forceRefresh: Boolean = false): Set<kotlinx.datetime.LocalDate> =
        NbaMapper.scheduleDates(schedule(forceRefresh))

    private companion object {
        // The whole season is one blob, so a single cache key is enough.
        const val KEY = "season"
    }
}
