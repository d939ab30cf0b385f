/*
 * Builds the app's network layer as Hilt singletons: one shared Json configuration, one
 * OkHttpClient and Retrofit per sports host, and one API interface created from each Retrofit.
 * Each host provider calls baseClient with its own throttle interval, extra interceptors and
 * per-host request limit. It then attaches a converter that decodes bodies with the same Json
 * instance that provideJson hands out. Each API provider takes its Retrofit by @Named qualifier,
 * so the qualifier strings on a Retrofit provider and its API provider must match, or Dagger
 * reports a missing binding at compile time.
 */
package com.nornerex.sports.di

import android.content.Context

import com.nornerex.sports.BuildConfig
import com.nornerex.sports.data.api.EspnApi
import com.nornerex.sports.data.api.EspnCoreApi
import com.nornerex.sports.data.api.FotMobApi
import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NbaApi
import com.nornerex.sports.data.api.NbaOriginApi
import com.nornerex.sports.data.api.NbaStatsApi
import com.nornerex.sports.data.api.NflApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.api.NhlStatsApi
import com.nornerex.sports.data.api.OpenF1Api
import com.nornerex.sports.data.api.PremierLeagueApi
import com.nornerex.sports.data.api.UefaApi
import com.nornerex.sports.data.api.sportsJson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.serialization.json.Json

import okhttp3.Dispatcher
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Held in one field so every converter factory and provideJson share a single Json instance,
     * and a change to sportsJson reaches all decoding at once.
     */
    private val json: Json = sportsJson
    /**
     * Given to each converter factory; with the kotlinx serialization converter it becomes the
     * Content-Type of any request body the converter writes.
     */
    private val jsonMediaType = "application/json".toMediaType()

    /**
     * Lets other injected classes parse with the same configuration the Retrofit converters use,
     * instead of building their own Json.
     */
    @Provides @Singleton
    fun provideJson(): Json = json

    /**
     * The stand-in for the sports servers (stubs/ in the repo), when the system property
     * sports.standInUrl names one; unset, the clients talk to the real hosts.
     */
    private val standInUrl: String? = System.getProperty("sports.standInUrl")

    /**
     * Builds a new OkHttpClient on every call, so each host gets its own dispatcher and connection
     * pool, and the per-host limit counts only that client's calls. Application interceptors run
     * in the order added: the one built from standInUrl, when set, sees each request first, then
     * ConnectivityInterceptor, logging, the caller's extras in list order, and ThrottleInterceptor
     * last, just before the network.
     */
    private fun baseClient(
        context: Context,
        minIntervalMs: Long = 0L,
        extraInterceptors: List<Interceptor> = emptyList(),
        maxRequestsPerHost: Int = 5,
    ): OkHttpClient {
        // The default of 5 equals OkHttp's own per-host limit, and only the Premier League client
        // raises it, to 16; the overall cap stays at OkHttp's default of 64.
        val dispatcher = Dispatcher().apply { this.maxRequestsPerHost = maxRequestsPerHost }
        // Only connect (6 s) and read (10 s) timeouts are set; write and call timeouts keep
        // OkHttp's defaults.
        return OkHttpClient.Builder()
            .connectTimeout(6, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .dispatcher(dispatcher)
            .apply { standInUrl?.let { addInterceptor(StandInInterceptor(it.toHttpUrl())) } }
            .addInterceptor(ConnectivityInterceptor(context))
            .addInterceptor(HttpLoggingInterceptor().apply {
                // BASIC logs one line per request and response, with method, URL, status and
                // timing; release builds log nothing.
                level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BASIC else HttpLoggingInterceptor.Level.NONE
            })
            .apply { extraInterceptors.forEach { addInterceptor(it) } }
            .apply { if (minIntervalMs > 0) addInterceptor(ThrottleInterceptor(minIntervalMs)) }
            .build()
    }

    /**
     * Default arguments leave minIntervalMs at 0, so no ThrottleInterceptor is added to this
     * client.
     */
    @Provides @Singleton @Named("mlb")
    fun provideMlbRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://statsapi.mlb.com/")
            .client(baseClient(context))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    /**
     * Positional arguments: minIntervalMs is 1000, the two extras run after logging in this order,
     * and maxRequestsPerHost stays 5.
     */
    @Provides @Singleton @Named("nba")
    fun provideNbaRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://cdn.nba.com/")
            .client(baseClient(context, 1000L, listOf(NbaCdnBlockMemory(), NbaCdnHeaderInterceptor())))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    /**
     * The base URL carries a path, so it must end in a slash or Retrofit throws when it is built.
     * Relative endpoint paths resolve under NBA/, while one starting with a slash would drop that
     * segment.
     */
    @Provides @Singleton @Named("nbaOrigin")
    fun provideNbaOriginRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://nba-prod-us-east-1-mediaops-stats.s3.amazonaws.com/NBA/")
            .client(baseClient(context, minIntervalMs = 200L))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    /**
     * Same shape as the nba client: a 1000 ms interval and two extras, with NbaStatsHangMemory
     * ahead of NbaStatsHeaderInterceptor.
     */
    @Provides @Singleton @Named("nbaStats")
    fun provideNbaStatsRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://stats.nba.com/")
            .client(baseClient(context, 1000L, listOf(NbaStatsHangMemory(), NbaStatsHeaderInterceptor())))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    /**
     * The nhl and nhlStats clients are built separately, so each gets its own
     * ThrottleInterceptor(500) instance and its own dispatcher.
     */
    @Provides @Singleton @Named("nhl")
    fun provideNhlRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://api-web.nhle.com/")
            .client(baseClient(context, 500L))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    @Provides @Singleton @Named("nhlStats")
    fun provideNhlStatsRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://api.nhle.com/")
            .client(baseClient(context, 500L))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    @Provides @Singleton @Named("fotmob")
    fun provideFotMobRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://www.fotmob.com/")
            .client(baseClient(context))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    /**
     * The named argument skips minIntervalMs and extras, so this client has no throttle and allows
     * 16 concurrent calls to the host instead of 5.
     */
    @Provides @Singleton @Named("premierLeague")
    fun providePremierLeagueRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://sdp-prem-prod.premier-league-prod.pulselive.com/api/")
            .client(baseClient(context, maxRequestsPerHost = 16))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    @Provides @Singleton @Named("uefa")
    fun provideUefaRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://match.uefa.com/")
            .client(baseClient(context))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    /**
     * Uses a 400 ms interval; the v1/ path in the base URL follows the same trailing-slash rule as
     * nbaOrigin.
     */
    @Provides @Singleton @Named("openF1")
    fun provideOpenF1Retrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://api.openf1.org/v1/")
            .client(baseClient(context, 400L))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    /**
     * Naming extraInterceptors leaves minIntervalMs at 0, so NflHeaderInterceptor is added but no
     * throttle.
     */
    @Provides @Singleton @Named("nfl")
    fun provideNflRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://nextgenstats.nfl.com/")
            .client(baseClient(context, extraInterceptors = listOf(NflHeaderInterceptor())))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    /**
     * espn and espnCore use default settings but separate clients, so each host has its own
     * connection pool and 5-call limit.
     */
    @Provides @Singleton @Named("espn")
    fun provideEspnRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://site.api.espn.com/")
            .client(baseClient(context))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    @Provides @Singleton @Named("espnCore")
    fun provideEspnCoreRetrofit(@ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl("https://sports.core.api.espn.com/")
            .client(baseClient(context))
            .addConverterFactory(json.asConverterFactory(jsonMediaType))
            .build()

    /**
     * Retrofit.create returns a proxy for the interface and parses each method's annotations on
     * that method's first call, so a bad annotation fails then, not at injection.
     */
    @Provides @Singleton
    fun provideMlbApi(@Named("mlb") retrofit: Retrofit): MlbApi =
        retrofit.create(MlbApi::class.java)

    @Provides @Singleton
    fun provideNbaApi(@Named("nba") retrofit: Retrofit): NbaApi =
        retrofit.create(NbaApi::class.java)

    @Provides @Singleton
    fun provideNbaOriginApi(@Named("nbaOrigin") retrofit: Retrofit): NbaOriginApi =
        retrofit.create(NbaOriginApi::class.java)

    @Provides @Singleton
    fun provideNbaStatsApi(@Named("nbaStats") retrofit: Retrofit): NbaStatsApi =
        retrofit.create(NbaStatsApi::class.java)

    @Provides @Singleton
    fun provideNhlApi(@Named("nhl") retrofit: Retrofit): NhlApi =
        retrofit.create(NhlApi::class.java)

    @Provides @Singleton
    fun provideNhlStatsApi(@Named("nhlStats") retrofit: Retrofit): NhlStatsApi =
        retrofit.create(NhlStatsApi::class.java)

    @Provides @Singleton
    fun provideFotMobApi(@Named("fotmob") retrofit: Retrofit): FotMobApi =
        retrofit.create(FotMobApi::class.java)

    @Provides @Singleton
    fun providePremierLeagueApi(@Named("premierLeague") retrofit: Retrofit): PremierLeagueApi =
        retrofit.create(PremierLeagueApi::class.java)

    @Provides @Singleton
    fun provideUefaApi(@Named("uefa") retrofit: Retrofit): UefaApi =
        retrofit.create(UefaApi::class.java)

    @Provides @Singleton
    fun provideOpenF1Api(@Named("openF1") retrofit: Retrofit): OpenF1Api =
        retrofit.create(OpenF1Api::class.java)

    @Provides @Singleton
    fun provideNflApi(@Named("nfl") retrofit: Retrofit): NflApi =
        retrofit.create(NflApi::class.java)

    @Provides @Singleton
    fun provideEspnApi(@Named("espn") retrofit: Retrofit): EspnApi =
        retrofit.create(EspnApi::class.java)

    /**
     * With singleton scope, each API proxy, like its Retrofit, is built once per application
     * component and shared by everything that injects it.
     */
    @Provides @Singleton
    fun provideEspnCoreApi(@Named("espnCore") retrofit: Retrofit): EspnCoreApi =
        retrofit.create(EspnCoreApi::class.java)
}
