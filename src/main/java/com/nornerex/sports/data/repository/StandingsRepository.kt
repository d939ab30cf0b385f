package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.FotMobApi
import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NbaStatsApi
import com.nornerex.sports.data.api.NflApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.mapper.MlbMapper
import com.nornerex.sports.data.mapper.NbaMapper
import com.nornerex.sports.data.mapper.NflMapper
import com.nornerex.sports.data.mapper.NhlMapper
import com.nornerex.sports.data.mapper.SoccerMapper
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueStandings
import com.nornerex.sports.data.model.MlbStandingsView
import com.nornerex.sports.data.model.SoccerSource
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * League standings, fetched on demand per league and cached in memory. Each league returns a
 * different shape, so each has its own fetch and mapping.
 */
@Singleton
class StandingsRepository @Inject constructor(
    private val mlbApi: MlbApi,
    private val nbaStatsApi: NbaStatsApi,
    private val nhlApi: NhlApi,
    private val nflApi: NflApi,
    private val fotMobApi: FotMobApi,
    private val premierLeagueFeed: PremierLeagueFeed,
    private val uefaFeed: UefaFeed,
    private val nbaSchedule: NbaScheduleSource,
    @Named("standingsCache") private val cache: MemoryCache<LeagueStandings>,
) {
    /**
     * Synchronously return the last stored standings snapshot for [league] (and [mlbView]) if one
     * exists, null otherwise.
     */
    fun peekStandings(
        league: League,
        mlbView: MlbStandingsView = MlbStandingsView.DIVISIONS,
    ): LeagueStandings? =
        cache.getStale(if (league == League.MLB) "${league.name}:${mlbView.name}" else league.name)

    /**
     * Get the standings table for [league], cached per league in-session. [forceRefresh] bypasses
     * the cache and refetches.
     */
    suspend fun getStandings(
        league: League,
        forceRefresh: Boolean = false,
        // [mlbView] picks which MLB table to fetch, divisions or wild card. It's only honored for
        // MLB and folded into the cache key there, so switching views doesn't collide with the
        // divisions snapshot.
        mlbView: MlbStandingsView = MlbStandingsView.DIVISIONS,
    ): LeagueStandings {
        // Cache key per league, with the MLB view folded in as a suffix only for MLB.
        val key = if (league == League.MLB) "${league.name}:${mlbView.name}" else league.name
        // A plain cache hit returns early. With forceRefresh the read is skipped, but the fresh
        // result still overwrites the entry below.
        if (!forceRefresh) cache.get(key)?.let { return it }
        // Any exception from a fetch propagates out of here, so a failed fetch never reaches
        // cache.put and the previous entry stays.
        val standings = withContext(Dispatchers.IO) {
            when (league) {
                // League.ALL has no single table.
                League.ALL -> LeagueStandings(league = league, groups = emptyList())
                League.NBA -> fetchNba()
                League.NHL -> NhlMapper.toStandings(nhlApi.getStandings())
                League.MLB -> {
                    // MLB uses the plain calendar year in the device time zone, with no month
                    // cutoff like the NFL and NBA seasons below.
                    val season = today().year.toString()
                    when (mlbView) {
                        MlbStandingsView.WILD_CARD -> coroutineScope {
                            MlbMapper.toDivisionStandings(
                                mlbApi.getStandings(
                                    season = season,
                                    standingsTypes = MlbStandingsView.WILD_CARD.apiValue,
                                ),
                            )
                        }
                        else -> {
                            val divisionTypes = mlbView.apiValue
                            MlbMapper.toDivisionStandings(
                                mlbApi.getStandings(season = season, standingsTypes = divisionTypes),
                            )
                        }
                    }
                }
                League.NFL -> {
                    // NFL standings are built from the season's schedule.
                    NflMapper.toStandings(nflApi.getSchedule(season = nflStandingsSeason()))
                }
                // Soccer leagues use their configured source. A league with no source resolves to an
                // empty table rather than an error.
                else -> when (league.soccerSource) {
                    SoccerSource.PREMIER_LEAGUE -> premierLeagueFeed.standings(league)
                    SoccerSource.UEFA -> uefaFeed.standings(league)
                    SoccerSource.FOTMOB ->
                        SoccerMapper.toStandings(fotMobApi.getTable(league.fotmobId!!), league)
                    null -> LeagueStandings(league = league, groups = emptyList())
                }
            }
        }
        // Empty tables, such as ALL or a soccer league with no source, are cached like real ones.
        cache.put(key, standings)
        return standings
    }

    /**
     * The NBA table. Tries the playoff picture first, ordered with the help of the season schedule.
     * If that fails or comes back without any rows, falls back to the plain standings.
     */
    private suspend fun fetchNba(): LeagueStandings = coroutineScope {
        val season = nbaSeason()
        // Started before the standings are asked for, so both fetches overlap. A failure yields null
        // instead of failing the whole table.
        val schedule = async {
            // The failure is caught inside async because an uncaught exception there would cancel
            // the enclosing coroutineScope and fail the whole NBA table.
            try {
                nbaSchedule.schedule()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it isn't swallowed by the generic catch below and
                // the coroutine stops.
                throw e
            } catch (e: Exception) {
                null
            }
        }
        val picture = try {
            val mapped = NbaMapper.toStandingsFromPlayoffPicture(
                response = nbaStatsApi.getPlayoffPicture(seasonId = "2${season.take(4)}"),
                schedule = schedule.await(),
            )
            // A table without any rows counts as a miss, so the fallback still runs.
            mapped.takeIf { st -> st.groups.any { it.rows.isNotEmpty() } }
        } catch (e: CancellationException) {
            // Rethrow cancellation so it isn't mistaken for a playoff-picture miss that triggers
            // the fallback.
            throw e
        } catch (e: Exception) {
            null
        }
        // The fallback is not guarded, so its failure propagates to the caller.
        picture ?: NbaMapper.toStandings(nbaStatsApi.getStandings(season = season))
    }

    /** The calendar day right now, in the device's time zone. */
    private fun today(): LocalDate =
        Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

    // The season an NFL standings table belongs to. From September on it's the current year,
    // before September it's last year.
    private fun nflStandingsSeason(): Int {
        val today = today()
        // For example, February 2026 gives 2025, and September 2026 gives 2026.
        return if (today.monthNumber >= 9) today.year else today.year - 1
    }

    // NBA season id, e.g. "2025-26": starts in October (month 10).
    private fun nbaSeason(): String {
        val today = today()
        // For example, March 2026 gives 2025, and October 2026 gives 2026.
        val startYear = if (today.monthNumber >= 10) today.year else today.year - 1
        // With startYear 2025, the next year's last two digits are "26", giving "2025-26".
        return "$startYear-${(startYear + 1).toString().takeLast(2)}"
    }
}
