/*
 * Describes stats endpoints as a Retrofit interface whose suspend calls send every filter as a
 * query parameter. Most parameters have defaults, so callers usually pass only a season, game id,
 * player id or date. getStandings and getPlayoffPicture decode into the same standings type.
 * getScoreboard and getPlayerInfo return response types that NbaOriginApi also returns.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.nba.NbaLeagueLeadersResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayerGameLogResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayerInfoResponse
import com.nornerex.sports.data.api.dto.nba.NbaScoreboardResponse
import com.nornerex.sports.data.api.dto.nba.NbaStandingsResponse
import com.nornerex.sports.data.api.dto.nba.NbaStatsBoxScoreResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface NbaStatsApi {

    /**
     * Only season must be given; the other defaults ask for per-game, regular-season points
     * leaders.
     */
    @GET("stats/leagueleaders")
    suspend fun getLeagueLeaders(
        @Query("LeagueID") leagueId: String = "00",
        @Query("PerMode") perMode: String = "PerGame",
        @Query("Scope") scope: String = "S",
        @Query("Season") season: String,
        @Query("SeasonType") seasonType: String = "Regular Season",
        @Query("StatCategory") statCategory: String = "PTS"
    ): NbaLeagueLeadersResponse

    @GET("stats/leaguestandingsv3")
    suspend fun getStandings(
        @Query("LeagueID") leagueId: String = "00",
        @Query("Season") season: String,
        @Query("SeasonType") seasonType: String = "Regular Season"
    ): NbaStandingsResponse

    /**
     * Uses the SeasonID key where the other calls use Season.
     */
    @GET("stats/playoffpicture")
    suspend fun getPlayoffPicture(
        @Query("SeasonID") seasonId: String,
        @Query("LeagueID") leagueId: String = "00"
    ): NbaStandingsResponse

    /**
     * DateFrom and DateTo default to empty strings, not null, so Retrofit still sends them as
     * empty parameters, for example DateFrom=&DateTo=.
     */
    @GET("stats/playergamelog")
    suspend fun getPlayerGameLog(
        @Query("PlayerID") playerId: Long,
        @Query("LeagueID") leagueId: String = "00",
        @Query("Season") season: String,
        @Query("DateFrom") dateFrom: String = "",
        @Query("DateTo") dateTo: String = "",
        @Query("SeasonType") seasonType: String = "Regular Season"
    ): NbaPlayerGameLogResponse

    /**
     * The five Int filters default to 0 and are non-null, so all of them go out on every request.
     */
    @GET("stats/boxscoretraditionalv3")
    suspend fun getBoxScoreTraditional(
        @Query("GameID") gameId: String,
        @Query("LeagueID") leagueId: String = "00",
        @Query("StartPeriod") startPeriod: Int = 0,
        @Query("EndPeriod") endPeriod: Int = 0,
        @Query("StartRange") startRange: Int = 0,
        @Query("EndRange") endRange: Int = 0,
        @Query("RangeType") rangeType: Int = 0
    ): NbaStatsBoxScoreResponse

    /**
     * The date string is sent exactly as given; nothing here formats or checks it.
     */
    @GET("stats/scoreboardv3")
    suspend fun getScoreboard(
        @Query("GameDate") date: String,
        @Query("LeagueID") leagueId: String = "00"
    ): NbaScoreboardResponse

    @GET("stats/commonplayerinfo")
    suspend fun getPlayerInfo(
        @Query("PlayerID") playerId: Long,
        @Query("LeagueID") leagueId: String = "00"
    ): NbaPlayerInfoResponse
}
