package com.nornerex.sports.di

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reserves a `minIntervalMs` slot under a lock so concurrent callers queue
 * (and sleep until their slot) instead of all passing the throttle check at
 * once.
 */
internal class ThrottleInterceptor(private val minIntervalMs: Long) : Interceptor {
    private val lock = Any()
    private var nextSlotMs = 0L

    /**
     * With 1000 ms spacing and three calls at t=0, the waits are 0, 1000 and 2000 ms. The sleep
     * happens outside the lock, so others can reserve slots meanwhile.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val waitMs: Long
        synchronized(lock) {
            val now = System.currentTimeMillis()
            val slot = maxOf(now, nextSlotMs)
            nextSlotMs = slot + minIntervalMs
            waitMs = slot - now
        }
        if (waitMs > 0) Thread.sleep(waitMs)
        return chain.proceed(chain.request())
    }
}
