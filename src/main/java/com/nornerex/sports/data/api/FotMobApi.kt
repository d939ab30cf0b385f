/*
 * Retrofit endpoints under api/data that take only query parameters. They fetch matches for a
 * date, a league table, a league's fixtures for a season, or one match's details.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.fotmob.FotMobFixture
import com.nornerex.sports.data.api.dto.fotmob.FotMobMatchDetailsResponse
import com.nornerex.sports.data.api.dto.fotmob.FotMobMatchesResponse
import com.nornerex.sports.data.api.dto.fotmob.FotMobTableEnvelope
import retrofit2.http.GET
import retrofit2.http.Query

interface FotMobApi {

    @GET("api/data/matches")
    suspend fun getMatches(
        @Query("date") date: String,
        @Query("timezone") timezone: String
    ): FotMobMatchesResponse

    /**
     * The table response is a JSON array, so it is decoded into a list of envelopes rather than a
     * single object.
     */
    @GET("api/data/tltable")
    suspend fun getTable(
        @Query("leagueId") leagueId: Int
    ): List<FotMobTableEnvelope>

    /**
     * The leagueId argument is sent under the query name id.
     */
    @GET("api/data/fixtures")
    suspend fun getFixtures(
        @Query("id") leagueId: Int,
        @Query("season") season: String
    ): List<FotMobFixture>

    @GET("api/data/matchDetails")
    suspend fun getMatchDetails(
        @Query("matchId") matchId: String
    ): FotMobMatchDetailsResponse
}
