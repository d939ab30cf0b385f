/*
 * Retrofit endpoints for schedules, box scores, standings, live game feeds, people and league
 * leaders. Most carry Kotlin default arguments, which Kotlin fills in at the call site before
 * Retrofit builds the request. Callers therefore usually pass only dates, seasons or ids.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.mlb.MlbBoxScoreResponse
import com.nornerex.sports.data.api.dto.mlb.MlbGameFeedResponse
import com.nornerex.sports.data.api.dto.mlb.MlbLeagueLeadersResponse
import com.nornerex.sports.data.api.dto.mlb.MlbPersonResponse
import com.nornerex.sports.data.api.dto.mlb.MlbScheduleResponse
import com.nornerex.sports.data.api.dto.mlb.MlbStandingsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MlbApi {

    /**
     * Three methods share this schedule path and differ only in their query set. This single-date
     * form adds a hydrate value asking for linescore, team and venue.
     */
    @GET("api/v1/schedule")
    suspend fun getSchedule(
        @Query("sportId") sportId: Int = 1,
        @Query("date") date: String,
        @Query("hydrate") hydrate: String = "linescore,team,venue"
    ): MlbScheduleResponse

    /** Date-range schedule. */
    @GET("api/v1/schedule")
    suspend fun getScheduleRange(
        @Query("sportId") sportId: Int = 1,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): MlbScheduleResponse

    /**
     * Postseason series schedule. `gameTypes` = W (WildCard), D (Division),
     * L (LCS), F (WorldSeries).
     */
    @GET("api/v1/schedule")
    suspend fun getPostseasonSchedule(
        @Query("sportId") sportId: Int = 1,
        @Query("gameTypes") gameTypes: String = "W,D,L,F",
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("hydrate") hydrate: String = "team,venue"
    ): MlbScheduleResponse

    /**
     * gamePk is a Long path segment, and getGameFeed takes the same id.
     */
    @GET("api/v1/game/{gamePk}/boxscore")
    suspend fun getBoxScore(@Path("gamePk") gamePk: Long): MlbBoxScoreResponse

    /**
     * Every query here has a default except season, which the caller must supply.
     */
    @GET("api/v1/standings")
    suspend fun getStandings(
        // AL + NL.
        @Query("leagueId") leagueId: String = "103,104",
        @Query("season") season: String,
        @Query("standingsTypes") standingsTypes: String = "regularSeason",
        @Query("hydrate") hydrate: String = "team,division,league"
    ): MlbStandingsResponse

    /**
     * Unlike the other endpoints, the live feed sits under the api/v1.1 prefix.
     */
    @GET("api/v1.1/game/{gamePk}/feed/live")
    suspend fun getGameFeed(@Path("gamePk") gamePk: Long): MlbGameFeedResponse

    /**
     * The default hydrate asks for season hitting and pitching stats. It is sent as one query
     * value, brackets and commas included.
     */
    @GET("api/v1/people/{personId}")
    suspend fun getPerson(
        @Path("personId") personId: Long,
        @Query("sportId") sportId: Int = 1,
        @Query("hydrate") hydrate: String = "stats(group=[hitting,pitching],type=[season])"
    ): MlbPersonResponse

    /** League leaders for the given season and categories. */
    @GET("api/v1/stats/leaders")
    suspend fun getLeagueLeaders(
        @Query("leaderCategories") categories: String = "homeRuns,battingAverage,rbi",
        @Query("season") season: String,
        @Query("sportId") sportId: Int = 1,
        @Query("limit") limit: Int = 10,
        @Query("hydrate") hydrate: String = "person,team"
    ): MlbLeagueLeadersResponse
}
