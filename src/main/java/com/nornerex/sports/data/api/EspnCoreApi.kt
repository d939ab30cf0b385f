/*
 * Retrofit endpoints under fixed football/nfl paths, for season leaders, one team, or one athlete
 * within a season.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.espn.EspnCoreAthlete
import com.nornerex.sports.data.api.dto.espn.EspnCoreTeam
import com.nornerex.sports.data.api.dto.espn.EspnNflLeadersResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EspnCoreApi {
    /**
     * typeId fills the season-type path segment, and limit defaults to 50 when the caller omits
     * it.
     */
    @GET("v2/sports/football/leagues/nfl/seasons/{season}/types/{typeId}/leaders")
    suspend fun getNflSeasonLeaders(
        @Path("season") season: String,
        @Path("typeId") typeId: Int,
        @Query("limit") limit: Int = 50
    ): EspnNflLeadersResponse

    @GET("v2/sports/football/leagues/nfl/teams/{teamId}")
    suspend fun getNflTeam(@Path("teamId") teamId: String): EspnCoreTeam

    /**
     * season and athleteId are percent-encoded path segments, unlike the encoded segments in
     * EspnApi.
     */
    @GET("v2/sports/football/leagues/nfl/seasons/{season}/athletes/{athleteId}")
    suspend fun getNflAthlete(
        @Path("season") season: String,
        @Path("athleteId") athleteId: String
    ): EspnCoreAthlete
}
