/*
 * Retrofit endpoints for scoreboard data and single-event summaries, each keyed by sport and
 * league path segments.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.espn.EspnScoreboardResponse
import com.nornerex.sports.data.api.dto.espn.EspnSummaryResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EspnApi {

    /**
     * encoded = true inserts sport and league into the path as given, without percent-encoding, so
     * callers must pass URL-safe segments.
     */
    @GET("apis/site/v2/sports/{sport}/{league}/scoreboard")
    suspend fun getScoreboard(
        @Path("sport", encoded = true) sport: String,
        @Path("league", encoded = true) league: String,
        @Query("dates") dates: String
    ): EspnScoreboardResponse

    @GET("apis/site/v2/sports/{sport}/{league}/summary")
    suspend fun getSummary(
        @Path("sport", encoded = true) sport: String,
        @Path("league", encoded = true) league: String,
        @Query("event") eventId: String
    ): EspnSummaryResponse
}
