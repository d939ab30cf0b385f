/*
 * Declares Retrofit suspend GET calls for ESPN's fifa.world soccer data, covering a date's
 * scoreboard, league standings and a single match summary, each parsed into its own response DTO;
 * paths resolve relative to the Retrofit base URL.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.espn.EspnScoreboardResponse
import com.nornerex.sports.data.api.dto.espn.EspnStandingsResponse
import com.nornerex.sports.data.api.dto.espn.EspnSummaryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface EspnSoccerApi {

    @GET("apis/site/v2/sports/soccer/fifa.world/scoreboard")
    suspend fun getScoreboard(
        @Query("dates") date: String
    ): EspnScoreboardResponse

    /**
     * ESPN standings live under a separate `apis/v2/` path, not `apis/site/v2/`.
     */
    @GET("apis/v2/sports/soccer/fifa.world/standings")
    suspend fun getStandings(): EspnStandingsResponse

    /**
     * The match is chosen by the event query parameter.
     */
    @GET("apis/site/v2/sports/soccer/fifa.world/summary")
    suspend fun getMatchSummary(
        @Query("event") eventId: String
    ): EspnSummaryResponse
}
