package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.FotMobApi
import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NflApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.ScheduleMapper
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueSchedule
import com.nornerex.sports.data.model.ScheduleMode
import com.nornerex.sports.data.model.SoccerSource

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * Returns per-league schedules (the calendar dates that have games), cached by league and an
 * anchor (season, date bucket or, for the NHL, the date).
 */
@Singleton
class ScheduleRepository @Inject constructor(
    private val fotMobApi: FotMobApi,
    private val nflApi: NflApi,
    private val soccerFeed: SoccerFeed,
    private val premierLeagueFeed: PremierLeagueFeed,
    private val uefaFeed: UefaFeed,
    private val mlbApi: MlbApi,
    private val nhlApi: NhlApi,
    private val nbaSchedule: NbaScheduleSource,
    @Named("scheduleCache") private val cache: MemoryCache<LeagueSchedule>,
) {
    /** Instant, possibly-stale cached [LeagueSchedule] for a league near a date, or null. */
    fun peekSchedule(league: League, around: LocalDate): LeagueSchedule? {
        // ALL has no single schedule and is never cached.
        if (league == League.ALL) return null
        return cache.get("$league:${anchorFor(league, around)}")
    }

    /** Full [LeagueSchedule]; a failed/missing source yields null. */
    suspend fun getSchedule(
        league: League,
        around: LocalDate,
        forceRefresh: Boolean = false,
    ): LeagueSchedule? {
        if (league == League.ALL) return null
        val key = "$league:${anchorFor(league, around)}"
        if (!forceRefresh) cache.get(key)?.let { return it }
        // A thrown fetch becomes null, and null is never stored, so the next call for the same key
        // tries the source again. forceRefresh skips only the read; a successful result still
        // overwrites the entry.
        return runCatching { fetch(league, around, forceRefresh) }
            .getOrNull()
            ?.also { cache.put(key, it) }
    }

    /** Cache key: the NFL season, a soccer season, the NHL's date, or the date bucket. */
    private fun anchorFor(league: League, around: LocalDate): String = when {
        // Season-based: the whole season is a single calendar (one cache entry + one fetch).
        league == League.NFL -> nflSeason(around).toString()
        // The system zone id is part of the key, so after a zone change the cached match days are
        // not reused.
        league.isSoccer -> "${soccerSeason(around)}:${TimeZone.currentSystemDefault().id}"
        // The NHL scoreboard answers only the days around the date asked for, not a whole bucket.
        league == League.NHL -> around.toString()
        else -> bucketStart(around).toString()
    }

    /** NFL season that contains [date] (January–February belong to the season that started the prior year). */
    private fun nflSeason(date: LocalDate): Int =
        if (date.monthNumber >= 3) date.year else date.year - 1

    /** European season label, e.g. "2025/2026", starting in July. */
    private fun soccerSeason(date: LocalDate): String {
        val start = if (date.monthNumber >= 7) date.year else date.year - 1
        return "$start/${start + 1}"
    }

    /**
     * floorDiv keeps bucket starts aligned for dates before the epoch. With 14-day buckets, epoch
     * day 20 maps to 14 and day -1 maps to -14.
     */
    private fun bucketStart(around: LocalDate): LocalDate =
        LocalDate.fromEpochDays(Math.floorDiv(around.toEpochDays(), BUCKET_DAYS) * BUCKET_DAYS)

    /** Fetch window: [bucketStart − PAD .. bucketStart + BUCKET_DAYS + PAD]. */
    private fun windowStart(around: LocalDate): LocalDate =
        bucketStart(around).minus(DatePeriod(days = WINDOW_PAD_DAYS))

    /**
     * Every date in a bucket shares one cache entry, so the window spans the whole bucket plus 10
     * days on each side. For a bucket starting on day 14, that runs from day 4 to day 38.
     */
    private fun windowEnd(around: LocalDate): LocalDate =
        bucketStart(around).plus(DatePeriod(days = BUCKET_DAYS + WINDOW_PAD_DAYS))

    private suspend fun fetch(
        league: League,
        around: LocalDate,
        forceRefresh: Boolean,
    ): LeagueSchedule? = when {
        league == League.MLB -> fetchMlb(around)
        league == League.NHL -> fetchNhl(around)
        // NBA: full-season game dates come from the NBA schedule source.
        league == League.NBA -> LeagueSchedule(
            League.NBA, ScheduleMode.CALENDAR, nbaSchedule.gameDates(forceRefresh),
        )
        league == League.NFL -> withContext(Dispatchers.IO) {
            ScheduleMapper.nflWeeks(nflApi.getSchedule(nflSeason(around)))
        }
        // These checks come before isSoccer, so Premier League and UEFA leagues never reach the
        // FotMob branch.
        league.soccerSource == SoccerSource.PREMIER_LEAGUE -> premierLeagueFeed.schedule(league, around, forceRefresh)
        league.soccerSource == SoccerSource.UEFA -> uefaFeed.schedule(league, around)
        league.isSoccer -> withContext(Dispatchers.IO) {
            ScheduleMapper.soccerMatchDays(
                fotMobApi.getFixtures(league.fotmobId!!, soccerSeason(around)),
                league, soccerFeed.zone(),
            )
        }
        else -> null
    }

    /** Dates with MLB games in the fetch window, as a [ScheduleMode.CALENDAR] schedule. */
    private suspend fun fetchMlb(around: LocalDate): LeagueSchedule =
        withContext(Dispatchers.IO) {
            val response = mlbApi.getScheduleRange(
                startDate = windowStart(around).toString(),
                endDate = windowEnd(around).toString(),
            )
            // Dates with no games are dropped, and an unparsable date is skipped rather than
            // failing the whole schedule.
            val dates = response.dates
                .filter { it.games.isNotEmpty() }
                .mapNotNull { day -> day.date?.let { runCatching { LocalDate.parse(it) }.getOrNull() } }
                .toSet()
            LeagueSchedule(League.MLB, ScheduleMode.CALENDAR, dates)
        }

    /** Days with games from the NHL scoreboard feed for [around]. */
    private suspend fun fetchNhl(around: LocalDate): LeagueSchedule =
        withContext(Dispatchers.IO) {
            // The scoreboard is requested for the given date and cached under that date.
            val response = nhlApi.getScoreboard(date = around.toString())
            val dates = response.gamesByDate
                .filter { it.games.isNotEmpty() }
                .mapNotNull { day -> day.date?.let { runCatching { LocalDate.parse(it) }.getOrNull() } }
                .toSet()
            LeagueSchedule(League.NHL, ScheduleMode.CALENDAR, dates)
        }

    /**
     * This clears every league and anchor at once.
     */
    fun invalidate() = cache.invalidateAll()

    private companion object {
        const val BUCKET_DAYS = 14
        const val WINDOW_PAD_DAYS = 10
    }
}
