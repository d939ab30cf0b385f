/*
 * Retrofit suspend calls for three NHL skater stat endpoints. Each takes a row limit, a JSON sort
 * array and a required cayenneExp filter, and decodes into its own response type.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.nhl.NhlFaceoffLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlRealtimeLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlSkaterSummaryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface NhlStatsApi {

    /**
     * Sort defaults to a JSON array ordering by shots descending, and Retrofit URL-encodes it as
     * one query value.
     */
    @GET("stats/rest/en/skater/summary")
    suspend fun getSkaterSummary(
        @Query("limit") limit: Int = 50,
        @Query("sort") sort: String = """[{"property":"shots","direction":"DESC"}]""",
        @Query("cayenneExp") cayenneExp: String,
    ): NhlSkaterSummaryResponse

    /**
     * Unlike the other two calls, sort has no default, so every caller must choose the ordering.
     */
    @GET("stats/rest/en/skater/realtime")
    suspend fun getSkaterRealtime(
        @Query("limit") limit: Int = 50,
        @Query("sort") sort: String,
        @Query("cayenneExp") cayenneExp: String,
    ): NhlRealtimeLeadersResponse

    @GET("stats/rest/en/skater/faceoffpercentages")
    suspend fun getFaceoffPercentages(
        @Query("limit") limit: Int = 50,
        @Query("sort") sort: String = """[{"property":"faceoffWinPct","direction":"DESC"}]""",
        @Query("cayenneExp") cayenneExp: String,
    ): NhlFaceoffLeadersResponse
}
