package com.nornerex.sports.data.f1

import com.nornerex.sports.data.api.OpenF1Api
import com.nornerex.sports.data.cache.MemoryCache
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import retrofit2.HttpException

/**
 * Combines the per-endpoint OpenF1 calls into the [F1Meeting] list and
 * [F1SessionData] shapes the UI works against, caching non-empty results
 * in memory.
 */
@Singleton
class F1Repository @Inject constructor(
    private val api: OpenF1Api,
    @Named("f1SeasonCache") private val seasonCache: MemoryCache<List<F1Meeting>>,
    @Named("f1SessionDataCache") private val sessionCache: MemoryCache<F1SessionData>,
) {

    suspend fun season(year: Int, forceRefresh: Boolean = false): List<F1Meeting> {
        if (!forceRefresh) {
            // A forced refresh skips only the read; a non-empty result still overwrites the cached
            // entry.
            seasonCache.get(year.toString())?.let { return it }
        }
        // Off the UI thread: meetings and sessions are fetched in parallel.
        val meetings = withContext(Dispatchers.IO) {
            coroutineScope {
                val meetingsDeferred = async { emptyOn404 { api.getMeetings(year) } }
                val sessionsDeferred = async { emptyOn404 { api.getSessions(year) } }
                // Both lists must load before mapping, so a failure in either fails the whole
                // season.
                F1Mapper.toMeetings(meetingsDeferred.await(), sessionsDeferred.await())
            }
        }
        // Don't cache an empty list — a 404 for a year with no published data
        // comes back empty, and caching it would keep a stale "no events" result.
        if (meetings.isNotEmpty()) seasonCache.put(year.toString(), meetings)
        return meetings
    }

    /**
     * Loads a session's row, drivers, results and lap history (laps joined with
     * stints and pit stops). Throws [F1NotPublishedException] when the session
     * is unknown or has no timing data yet; such results are not cached.
     */
    @Throws(F1NotPublishedException::class)
    suspend fun session(sessionKey: Int, forceRefresh: Boolean = false): F1SessionData {
        if (!forceRefresh) sessionCache.get(sessionKey.toString())?.let { return it }
        // Off-main-thread for the same reason as `season`.
        val data = withContext(Dispatchers.IO) {
            //   1. Fetch the session row first (its state drives the
            //      not-yet-published messaging and the results mapping).
            //   2. Then fan out the five endpoints the reduce needs in
            //      parallel. On a 429 each call backs off
            //      [RATE_LIMIT_BACKOFF_MS] ms and retries once.
            val sessions = withRateLimitRetry { api.getSession(sessionKey) }
            // An empty list from the session endpoint means an unknown key. A 404 here is not
            // turned into an empty list, so it reaches the caller as an HttpException instead.
            val session = sessions.firstOrNull()?.let { F1Mapper.toSession(it) }
                ?: throw F1NotPublishedException("Session not found")
            // If any of the five calls fails with anything other than a 404, the scope cancels its
            // siblings and the error propagates, so nothing is cached.
            coroutineScope {
                val drivers = async { emptyOn404 { api.getDrivers(sessionKey) } }
                val laps = async { emptyOn404 { api.getLaps(sessionKey) } }
                val results = async { emptyOn404 { api.getResults(sessionKey) } }
                val stints = async { emptyOn404 { api.getStints(sessionKey) } }
                val pits = async { emptyOn404 { api.getPits(sessionKey) } }
                F1SessionData(
                    session = session,
                    drivers = drivers.await()
                        .map { F1Mapper.toDriver(it) }
                        .associateBy { it.number },
                    results = F1Mapper.toResults(results.await(), session.kind),
                    laps = F1Mapper.toLaps(laps.await(), stints.await(), pits.await()),
                )
            }
        }
        // A session without laps or results is not cached; instead a
        // state-specific exception lets the ViewModel surface a useful
        // message and retry from the network next time.
        if (data.laps.isEmpty() && data.results.isEmpty()) {
            val now = Clock.System.now()
            // The state is read against the current time, so the same uncached session can give a
            // different message on a later call.
            val message = when (data.session.state(now)) {
                F1SessionState.UPCOMING ->
                    "This session hasn't started yet."
                F1SessionState.LIVE,
                F1SessionState.PROCESSING ->
                    "OpenF1's free tier publishes timing about 30 minutes after a session ends."
                F1SessionState.CANCELLED ->
                    "This session was cancelled."
                F1SessionState.AVAILABLE ->
                    "No timing data published for this session."
            }
            throw F1NotPublishedException(message)
        }
        sessionCache.put(sessionKey.toString(), data)
        return data
    }

    /**
     * Runs [block] with rate-limit retry and treats a 404 response as
     * "nothing to show" (an empty list) rather than a hard error.
     */
    private suspend fun <T> emptyOn404(block: suspend () -> List<T>): List<T> = try {
        withRateLimitRetry(block)
    } catch (e: HttpException) {
        // This runs after the retry, so a 429 that repeats is rethrown, never turned into an empty
        // list.
        if (e.code() == 404) emptyList() else throw e
    }

    /**
     * Retries [block] once if OpenF1 responds 429 (rate-limited), with a
     * short backoff in between.
     */
    private suspend fun <T> withRateLimitRetry(block: suspend () -> T): T = try {
        block()
    } catch (e: HttpException) {
        if (e.code() != 429) throw e
        delay(RATE_LIMIT_BACKOFF_MS)
        // Only one retry: a second 429, or any other error here, is thrown to the caller.
        block()
    }

    private companion object {
        /**
         * The calls that fan out back off in parallel, so a fully rate-limited load adds about
         * 3,000 ms: 1,500 for the session row plus 1,500 for the fan-out.
         */
        const val RATE_LIMIT_BACKOFF_MS: Long = 1_500
    }
}
