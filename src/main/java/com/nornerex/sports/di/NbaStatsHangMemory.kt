package com.nornerex.sports.di

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap

/**
 * After a path on stats.nba.com times out, further requests to that path fail fast for a
 * while instead of waiting for another timeout.
 */
internal class NbaStatsHangMemory : Interceptor {

    private val hungUntilMs = ConcurrentHashMap<String, Long>()

    override fun intercept(chain: Interceptor.Chain): Response {
        // Keyed by encoded path alone, so requests that differ only in their query share one
        // window.
        val resource = chain.request().url.encodedPath
        val now = System.currentTimeMillis()
        if (now < (hungUntilMs[resource] ?: 0L)) {
            throw IOException("stats.nba.com isn't answering right now")
        }
        try {
            return chain.proceed(chain.request())
        } catch (e: SocketTimeoutException) {
            // Only a socket timeout marks the path. The 3-minute window counts from when the
            // timeout fires, and the timeout is still rethrown.
            hungUntilMs[resource] = System.currentTimeMillis() + RETRY_AFTER_MS
            throw e
        }
    }

    private companion object {
        const val RETRY_AFTER_MS = 3 * 60_000L
    }
}
