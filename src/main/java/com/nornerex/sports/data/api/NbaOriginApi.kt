/*
 * Declares Retrofit suspend GET calls for fixed JSON file paths, resolved against whatever base
 * URL the Retrofit instance is built with; each response is decoded into the named DTO type.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.nba.NbaBoxScoreResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayByPlayResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayerInfoResponse
import com.nornerex.sports.data.api.dto.nba.NbaScheduleResponse
import com.nornerex.sports.data.api.dto.nba.NbaScoreboardResponse
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * NBA Origin API — JSON files with live game data, schedules,
 * the player index and play-by-play data.
 */
interface NbaOriginApi {

    /**
     * The file name is fixed and takes no date, so this call can only return the feed's current
     * scoreboard.
     */
    @GET("liveData/scoreboard/todaysScoreboard_00.json")
    suspend fun getTodaysScoreboard(): NbaScoreboardResponse

    /**
     * The gameId text is placed inside the file name, so it must match the id form the feed uses
     * in its file names.
     */
    @GET("liveData/boxscore/boxscore_{gameId}.json")
    suspend fun getBoxScore(@Path("gameId") gameId: String): NbaBoxScoreResponse

    @GET("liveData/playbyplay/playbyplay_{gameId}.json")
    suspend fun getPlayByPlay(@Path("gameId") gameId: String): NbaPlayByPlayResponse

    @GET("staticData/scheduleLeagueV2_2.json")
    suspend fun getSchedule(): NbaScheduleResponse

    @GET("staticData/playerIndex.json")
    suspend fun getPlayerIndex(): NbaPlayerInfoResponse
}
