/*
 * Retrofit endpoints for scoreboards, box scores, standings, play-by-play, right-rail data, player
 * landing pages, playoff brackets, and skater and goalie leaders. Games are addressed by a Long id
 * in the gamecenter paths, and seasons by a string path segment.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.nhl.NhlBoxScoreResponse
import com.nornerex.sports.data.api.dto.nhl.NhlGoalieLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlPlayByPlayResponse
import com.nornerex.sports.data.api.dto.nhl.NhlPlayerLandingResponse
import com.nornerex.sports.data.api.dto.nhl.NhlPlayoffBracketResponse
import com.nornerex.sports.data.api.dto.nhl.NhlRightRailResponse
import com.nornerex.sports.data.api.dto.nhl.NhlScoreboardResponse
import com.nornerex.sports.data.api.dto.nhl.NhlSkaterLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlStandingsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NhlApi {

    /**
     * Overloaded with the dated form below; this version takes no date and requests the now path.
     */
    @GET("v1/scoreboard/now")
    suspend fun getScoreboard(): NhlScoreboardResponse

    @GET("v1/scoreboard/{date}")
    suspend fun getScoreboard(@Path("date") date: String): NhlScoreboardResponse

    /**
     * The same Long game id serves box score, play-by-play and right-rail requests.
     */
    @GET("v1/gamecenter/{id}/boxscore")
    suspend fun getBoxScore(@Path("id") id: Long): NhlBoxScoreResponse

    /**
     * Takes no arguments, so only current standings are reachable through this interface.
     */
    @GET("v1/standings/now")
    suspend fun getStandings(): NhlStandingsResponse

    @GET("v1/gamecenter/{id}/play-by-play")
    suspend fun getPlayByPlay(@Path("id") id: Long): NhlPlayByPlayResponse

    @GET("v1/gamecenter/{id}/right-rail")
    suspend fun getRightRail(@Path("id") id: Long): NhlRightRailResponse

    @GET("v1/player/{playerId}/landing")
    suspend fun getPlayerLanding(@Path("playerId") playerId: Long): NhlPlayerLandingResponse

    /**
     * season is a string path segment, as in both leaders methods.
     */
    @GET("v1/playoff-bracket/{season}")
    suspend fun getPlayoffBracket(@Path("season") season: String): NhlPlayoffBracketResponse

    /** gameType values: 1 preseason, 2 regular, 3 playoffs. */
    @GET("v1/skater-stats-leaders/{season}/{gameType}")
    suspend fun getSkaterLeaders(
        @Path("season") season: String,
        @Path("gameType") gameType: Int = 2,
        @Query("categories") categories: String = "points,goals,assists",
        @Query("limit") limit: Int = 10
    ): NhlSkaterLeadersResponse

    /**
     * Mirrors the skater leaders call. gameType defaults to 2, the regular season per the comment
     * above, and categories is a comma-separated list of three.
     */
    @GET("v1/goalie-stats-leaders/{season}/{gameType}")
    suspend fun getGoalieLeaders(
        @Path("season") season: String,
        @Path("gameType") gameType: Int = 2,
        @Query("categories") categories: String = "wins,savePctg,goalsAgainstAverage",
        @Query("limit") limit: Int = 10
    ): NhlGoalieLeadersResponse
}
