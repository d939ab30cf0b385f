/*
 * Loads postseason series for NHL, MLB and NBA and keeps them in an injected in-memory cache keyed
 * by league and season. getSeries checks the cache first; otherwise it runs that league's fetch on
 * the IO dispatcher and stores the result. The MLB and NBA fetches build their date window from
 * the current calendar year, not from the season argument.
 */
package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.EspnApi
import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.NhlMapper
import com.nornerex.sports.data.mapper.PostseasonMapper
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.Series

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

@Singleton
class SeriesRepository @Inject constructor(
    private val nhlApi: NhlApi,
    private val mlbApi: MlbApi,
    private val espnApi: EspnApi,
    @Named("seriesCache") private val cache: MemoryCache<List<Series>>,
) {
    suspend fun getSeries(league: League, season: String): List<Series> {
        // Other leagues return an empty list without touching the cache. The season string reaches
        // only the NHL call and the cache key.
        if (league != League.NHL && league != League.MLB && league != League.NBA) return emptyList()
        val key = "$league:$season"
        cache.get(key)?.let { return it }
        val series = withContext(Dispatchers.IO) {
            // Any exception from a fetch or mapper becomes an empty list.
            runCatching {
                when (league) {
                    League.NHL -> NhlMapper.toSeries(nhlApi.getPlayoffBracket(season))
                    League.MLB -> mlbPostseason()
                    League.NBA -> nbaPostseason()
                    else -> emptyList()
                }
            }.getOrElse { emptyList() }
        }
        // Empty results are cached too, including failures and off-season months, so later calls
        // with the same key skip the network.
        cache.put(key, series)
        return series
    }

    // Only queried from September through November; one schedule request covers late Sept to early Nov.
    internal suspend fun mlbPostseason(today: LocalDate = today()): List<Series> {
        if (today.monthNumber !in 9..11) return emptyList()
        val start = "${today.year}-09-25"
        val end = "${today.year}-11-10"
        return PostseasonMapper.mlbToSeries(mlbApi.getPostseasonSchedule(startDate = start, endDate = end))
    }

    // Only queried from April through July; one ESPN scoreboard request covers mid-April to mid-July.
    internal suspend fun nbaPostseason(today: LocalDate = today()): List<Series> {
        if (today.monthNumber !in 4..7) return emptyList()
        val dates = compactRange("${today.year}-04-15", "${today.year}-07-15")
        return PostseasonMapper.nbaToSeries(espnApi.getScoreboard("basketball", "nba", dates))
    }

    /**
     * Drops the dashes and joins the two dates with one, so 2024-04-15 and 2024-07-15 give
     * 20240415-20240715.
     */
    private fun compactRange(startIso: String, endIso: String): String =
        startIso.replace("-", "") + "-" + endIso.replace("-", "")

    /**
     * Uses the default time zone, so the month checks follow the local date.
     */
    private fun today(): LocalDate =
        Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
}
