/*
 * Retrofit endpoints that fetch static JSON files and use no query parameters. The game id is
 * spliced into each file name.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.nba.NbaBoxScoreResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayByPlayResponse
import com.nornerex.sports.data.api.dto.nba.NbaScoreboardResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface NbaApi {

    /**
     * Takes no arguments, so the date cannot be chosen and the same fixed file is always
     * requested.
     */
    @GET("static/json/liveData/scoreboard/todaysScoreboard_00.json")
    suspend fun getScoreboard(): NbaScoreboardResponse

    @GET("static/json/liveData/boxscore/boxscore_{gameId}.json")
    suspend fun getBoxScore(@Path("gameId") gameId: String): NbaBoxScoreResponse

    @GET("static/json/liveData/playbyplay/playbyplay_{gameId}.json")
    suspend fun getPlayByPlay(@Path("gameId") gameId: String): NbaPlayByPlayResponse
}
