package com.nornerex.sports.di

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request to the stand-in at [base] as base/<original host>/<original path>?<query>
 * (NetworkModule adds it only when sports.standInUrl is set). An application interceptor, so it
 * may change the host; the rest of the chain (throttle, NBA memories) sees the rewritten request.
 */
internal class StandInInterceptor(private val base: HttpUrl) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = base.newBuilder()
            .addPathSegment(request.url.host)
            .addEncodedPathSegments(request.url.encodedPath.trimStart('/'))
            .encodedQuery(request.url.encodedQuery)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
