package com.nornerex.sports.di

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Once cdn.nba.com answers 403 with an HTML page, further requests fail fast for a while
 * instead of reaching the CDN again.
 */
internal class NbaCdnBlockMemory : Interceptor {

    /**
     * Volatile, because concurrent calls on different threads read and write it without a lock.
     */
    @Volatile private var blockedUntilMs = 0L

    override fun intercept(chain: Interceptor.Chain): Response {
        if (System.currentTimeMillis() < blockedUntilMs) {
            throw IOException("cdn.nba.com is refusing this client; using the NBA origin")
        }
        val response = chain.proceed(chain.request())
        // Only an HTML 403 starts the 10-minute window. This response still returns to its caller;
        // later requests fail fast.
        if (response.code == 403 && (response.header("Content-Type") ?: "").startsWith("text/html")) {
            blockedUntilMs = System.currentTimeMillis() + RETRY_AFTER_MS
        }
        return response
    }

    private companion object {
        const val RETRY_AFTER_MS = 10 * 60_000L
    }
}
