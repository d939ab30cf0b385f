package com.nornerex.sports.di

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** A desktop browser's User-Agent: these hosts refuse or stall requests that don't look like one. */
private const val BROWSER_USER_AGENT =
    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) " +
        "Chrome/120.0.0.0 Safari/537.36"

private fun Request.Builder.browser(site: String): Request.Builder =
    header("User-Agent", BROWSER_USER_AGENT)
        .header("Accept", "application/json, text/plain, */*")
        .header("Referer", "$site/")
        .header("Origin", site)

/** cdn.nba.com answers an HTML 403 to clients that don't look like nba.com in a browser. */
internal class NbaCdnHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().browser("https://www.nba.com").build())
}

/** stats.nba.com hangs on requests without a browser's headers and its own x-nba-stats pair. */
internal class NbaStatsHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .browser("https://www.nba.com")
                .header("x-nba-stats-origin", "stats")
                .header("x-nba-stats-token", "true")
                .build()
        )
}

/** nextgenstats.nfl.com serves its JSON to its own pages: same referer and origin as they send. */
internal class NflHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().browser("https://nextgenstats.nfl.com").build())
}
