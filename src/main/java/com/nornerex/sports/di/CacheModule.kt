/*
 * Builds the app-wide in-memory caches through Hilt. Each is a MemoryCache with its own entry
 * lifetime and size bound, bound under a @Named string so consumers pick it by name. Every
 * provider is @Singleton in SingletonComponent, so all classes injecting the same name share one
 * cache and see each other's entries. Lifetimes are in milliseconds: 6 * 60 * 60_000L is
 * 21,600,000 ms, six hours.
 */
package com.nornerex.sports.di

import com.nornerex.sports.data.api.dto.fotmob.FotMobMatchesResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayerInfoResponse
import com.nornerex.sports.data.api.dto.nba.NbaScheduleResponse
import com.nornerex.sports.data.api.dto.pl.PlMatch
import com.nornerex.sports.data.api.dto.pl.PlPlayerMatchStats
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.f1.F1Meeting
import com.nornerex.sports.data.f1.F1SessionData
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.LeagueSchedule
import com.nornerex.sports.data.model.LeagueStandings
import com.nornerex.sports.data.model.PlayerProfile
import com.nornerex.sports.data.model.SeasonLeaders
import com.nornerex.sports.data.model.Series

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CacheModule {

    /**
     * Entries are fresh for 30 s, with a staleMs of 15 minutes. Only this, the box score and
     * the standings caches pass staleMs.
     */
    @Provides
    @Singleton
    @Named("gamesCache")
    fun provideGamesCache(): MemoryCache<List<Game>> = MemoryCache(
        ttlMs = 30_000L,
        maxEntries = 60,
        staleMs = 15 * 60_000L
    )

    /**
     * Same timing as the games cache, with half its entry bound: 30 against 60.
     */
    @Provides
    @Singleton
    @Named("boxScoreCache")
    fun provideBoxScoreCache(): MemoryCache<BoxScore> = MemoryCache(
        ttlMs = 30_000L,
        maxEntries = 30,
        staleMs = 15 * 60_000L
    )

    /**
     * Two minutes (120,000 ms). With staleMs omitted, MemoryCache's own default for that parameter
     * applies.
     */
    @Provides
    @Singleton
    @Named("seriesCache")
    fun provideSeriesCache(): MemoryCache<List<Series>> = MemoryCache(
        ttlMs = 120_000L,
        maxEntries = 16
    )

    /**
     * Five minutes (300,000 ms), the same lifetime the standings cache uses.
     */
    @Provides
    @Singleton
    @Named("seasonLeadersCache")
    fun provideSeasonLeadersCache(): MemoryCache<SeasonLeaders> = MemoryCache(
        ttlMs = 300_000L,
        maxEntries = 24
    )

    /**
     * The shortest lifetime here, 4,000 ms or four seconds, for at most four entries.
     */
    @Provides
    @Singleton
    @Named("soccerDayCache")
    fun provideSoccerDayCache(): MemoryCache<FotMobMatchesResponse> = MemoryCache(
        ttlMs = 4_000L,
        maxEntries = 4
    )

    /**
     * Six hours, with a small bound of 8 entries.
     */
    @Provides
    @Singleton
    @Named("soccerTeamCodeCache")
    fun provideSoccerTeamCodeCache(): MemoryCache<Map<Long, String>> = MemoryCache(
        ttlMs = 6 * 60 * 60_000L,
        maxEntries = 8
    )

    /**
     * Six hours, like the team-code map, but up to 32 entries.
     */
    @Provides
    @Singleton
    @Named("nflEspnIdCache")
    fun provideNflEspnIdCache(): MemoryCache<Map<String, String>> = MemoryCache(
        ttlMs = 6 * 60 * 60_000L,
        maxEntries = 32
    )

    /**
     * Six hours with up to 32 entries, the same settings as the NFL id map.
     */
    @Provides
    @Singleton
    @Named("scheduleCache")
    fun provideScheduleCache(): MemoryCache<LeagueSchedule> = MemoryCache(
        ttlMs = 6 * 60 * 60_000L,
        maxEntries = 32
    )

    /**
     * Entries are fresh for 5 minutes, with a staleMs of one hour.
     */
    @Provides
    @Singleton
    @Named("standingsCache")
    fun provideStandingsCache(): MemoryCache<LeagueStandings> = MemoryCache(
        ttlMs = 300_000L,
        maxEntries = 16,
        staleMs = 60 * 60_000L
    )

    /**
     * Six hours, at most 4 entries.
     */
    @Provides
    @Singleton
    @Named("plSeasonCache")
    fun providePlSeasonCache(): MemoryCache<List<PlMatch>> = MemoryCache(
        ttlMs = 6 * 60 * 60_000L,
        maxEntries = 4
    )

    /**
     * One minute (60,000 ms) with room for 96 entries.
     */
    @Provides
    @Singleton
    @Named("plPlayerStatsCache")
    fun providePlPlayerStatsCache(): MemoryCache<PlPlayerMatchStats> = MemoryCache(
        ttlMs = 60_000L,
        maxEntries = 96
    )

    /**
     * Same one-minute lifetime as the PL player stats cache, but only 4 entries.
     */
    @Provides
    @Singleton
    @Named("uefaPlayerStatsCache")
    fun provideUefaPlayerStatsCache(): MemoryCache<Map<String, Map<String, Double>>> = MemoryCache(
        ttlMs = 60_000L,
        maxEntries = 4
    )

    /**
     * Six hours, at most 3 entries.
     */
    @Provides
    @Singleton
    @Named("f1SeasonCache")
    fun provideF1SeasonCache(): MemoryCache<List<F1Meeting>> = MemoryCache(
        ttlMs = 6 * 60 * 60_000L,
        maxEntries = 3
    )

    /**
     * Six hours, at most 6 entries.
     */
    @Provides
    @Singleton
    @Named("f1SessionDataCache")
    fun provideF1SessionDataCache(): MemoryCache<F1SessionData> = MemoryCache(
        ttlMs = 6 * 60 * 60_000L,
        maxEntries = 6
    )

    /**
     * Twenty minutes (1,200,000 ms), bounded to a single entry.
     */
    @Provides
    @Singleton
    @Named("nbaScheduleCache")
    fun provideNbaScheduleCache(): MemoryCache<NbaScheduleResponse> = MemoryCache(
        ttlMs = 20 * 60_000L,
        maxEntries = 1
    )

    /**
     * Six hours, also bounded to a single entry.
     */
    @Provides
    @Singleton
    @Named("nbaPlayerIndexCache")
    fun provideNbaPlayerIndexCache(): MemoryCache<NbaPlayerInfoResponse> = MemoryCache(
        ttlMs = 6 * 60 * 60_000L,
        maxEntries = 1
    )

    /**
     * The largest bound here, 400 entries, each a single Game, kept 30 minutes (1,800,000 ms).
     */
    @Provides
    @Singleton
    @Named("recentGamesCache")
    fun provideRecentGamesCache(): MemoryCache<Game> = MemoryCache(
        ttlMs = 30 * 60_000L,
        maxEntries = 400
    )

    /**
     * Five minutes (300,000 ms) for up to 24 profiles.
     */
    @Provides
    @Singleton
    @Named("playerProfileCache")
    fun providePlayerProfileCache(): MemoryCache<PlayerProfile> = MemoryCache(
        ttlMs = 5 * 60_000L,
        maxEntries = 24
    )
}
