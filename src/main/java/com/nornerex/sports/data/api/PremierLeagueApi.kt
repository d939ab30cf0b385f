/*
 * Retrofit suspend calls for Premier League data: a paged match list per competition and season,
 * then detail, lineups, team stats, events and player stats keyed by the match id string, plus a
 * season standings table. Each endpoint carries its own API version in the path.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.pl.PlEventsResponse
import com.nornerex.sports.data.api.dto.pl.PlLineupsResponse
import com.nornerex.sports.data.api.dto.pl.PlMatch
import com.nornerex.sports.data.api.dto.pl.PlMatchesPage
import com.nornerex.sports.data.api.dto.pl.PlPlayerMatchStats
import com.nornerex.sports.data.api.dto.pl.PlStandingsResponse
import com.nornerex.sports.data.api.dto.pl.PlTeamStats
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PremierLeagueApi {

    /**
     * A null matchweek is left out of the query, so all weeks come back; the caller pages by
     * passing a cursor string in next, null for the first page.
     */
    @GET("v2/matches")
    suspend fun getMatches(
        @Query("competition") competition: Int,
        @Query("season") season: Int,
        @Query("matchweek") matchweek: Int? = null,
        @Query("_limit") limit: Int = 100,
        @Query("_next") next: String? = null,
    ): PlMatchesPage

    @GET("v2/matches/{id}")
    suspend fun getMatch(
        @Path("id") matchId: String,
    ): PlMatch

    @GET("v3/matches/{id}/lineups")
    suspend fun getLineups(
        @Path("id") matchId: String,
    ): PlLineupsResponse

    @GET("v5/competitions/{competition}/seasons/{season}/standings")
    suspend fun getStandings(
        @Path("competition") competition: Int,
        @Path("season") season: Int,
    ): PlStandingsResponse

    /**
     * Returns a bare list rather than a wrapper object, unlike events and lineups.
     */
    @GET("v3/matches/{id}/stats")
    suspend fun getTeamStats(
        @Path("id") matchId: String,
    ): List<PlTeamStats>

    @GET("v1/matches/{id}/events")
    suspend fun getEvents(
        @Path("id") matchId: String,
    ): PlEventsResponse

    @GET("v1/matches/{id}/players/{playerId}/stats")
    suspend fun getPlayerStats(
        @Path("id") matchId: String,
        @Path("playerId") playerId: String,
    ): PlPlayerMatchStats
}
