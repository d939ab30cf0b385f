/*
 * Retrofit endpoints for one week's scores and a full season schedule.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.nfl.NflLiveScoresResponse
import com.nornerex.sports.data.api.dto.nfl.NflScheduleGame
import retrofit2.http.GET
import retrofit2.http.Query

interface NflApi {

    /**
     * season, seasonType and week are all sent as query parameters; seasonType is a free-form
     * string.
     */
    @GET("api/live/game/scores")
    suspend fun getWeekScores(
        @Query("season") season: Int,
        @Query("seasonType") seasonType: String,
        @Query("week") week: Int
    ): NflLiveScoresResponse

    @GET("api/league/schedule")
    suspend fun getSchedule(@Query("season") season: Int): List<NflScheduleGame>
}
