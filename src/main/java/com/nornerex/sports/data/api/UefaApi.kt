/*
 * Retrofit suspend calls for UEFA competition data. The match list, single match, events and
 * lineups resolve against the configured base URL. Matchdays, standings, team statistics and
 * player statistics use absolute URLs on other hosts, which Retrofit calls as given. The match
 * list and events page by offset and limit.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.uefa.UefaEvent
import com.nornerex.sports.data.api.dto.uefa.UefaLineupsResponse
import com.nornerex.sports.data.api.dto.uefa.UefaMatch
import com.nornerex.sports.data.api.dto.uefa.UefaMatchday
import com.nornerex.sports.data.api.dto.uefa.UefaPlayerStatistics
import com.nornerex.sports.data.api.dto.uefa.UefaStandingsGroup
import com.nornerex.sports.data.api.dto.uefa.UefaTeamStatistics
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UefaApi {
    /**
     * Dates pass through as plain strings. Results are ascending by default and page by stepping
     * offset by limit, e.g. offset 0, 100, 200 with limit 100.
     */
    @GET("v5/matches")
    suspend fun getMatches(
        @Query("competitionId") competitionId: Int,
        @Query("seasonYear") seasonYear: Int,
        @Query("fromDate") fromDate: String,
        @Query("toDate") toDate: String,
        @Query("limit") limit: Int = 100,
        @Query("offset") offset: Int = 0,
        @Query("order") order: String = "ASC",
    ): List<UefaMatch>

    @GET("https://comp.uefa.com/v2/matchdays")
    suspend fun getMatchdays(
        @Query("competitionId") competitionId: Int,
        @Query("seasonYear") seasonYear: Int,
    ): List<UefaMatchday>

    @GET("v5/matches/{id}")
    suspend fun getMatch(
        @Path("id") matchId: String,
    ): UefaMatch

    @GET("https://standings.uefa.com/v1/standings")
    suspend fun getStandings(
        @Query("competitionId") competitionId: Int,
        @Query("seasonYear") seasonYear: Int,
    ): List<UefaStandingsGroup>

    /**
     * The filter defaults to LINEUP, so callers that want other event kinds must pass a filter
     * explicitly.
     */
    @GET("v5/matches/{id}/events")
    suspend fun getEvents(
        @Path("id") matchId: String,
        @Query("filter") filter: String = "LINEUP",
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 100,
    ): List<UefaEvent>

    @GET("v5/matches/{id}/lineups")
    suspend fun getLineups(
        @Path("id") matchId: String,
    ): UefaLineupsResponse

    @GET("https://matchstats.uefa.com/v1/team-statistics/{id}")
    suspend fun getTeamStatistics(
        @Path("id") matchId: String,
    ): List<UefaTeamStatistics>

    @GET("https://matchstats.uefa.com/v2/player-statistics/{id}")
    suspend fun getPlayerStatistics(
        @Path("id") matchId: String,
    ): List<UefaPlayerStatistics>
}
