/*
 * Retrofit suspend calls against OpenF1: season-wide meetings and sessions keyed by year, and
 * per-session results, drivers, laps, stints and pits keyed by session_key. Each call decodes a
 * JSON array into a list.
 */
package com.nornerex.sports.data.api

import com.nornerex.sports.data.api.dto.openf1.OpenF1Driver
import com.nornerex.sports.data.api.dto.openf1.OpenF1Lap
import com.nornerex.sports.data.api.dto.openf1.OpenF1Meeting
import com.nornerex.sports.data.api.dto.openf1.OpenF1Pit
import com.nornerex.sports.data.api.dto.openf1.OpenF1Result
import com.nornerex.sports.data.api.dto.openf1.OpenF1Session
import com.nornerex.sports.data.api.dto.openf1.OpenF1Stint
import retrofit2.http.GET
import retrofit2.http.Query

interface OpenF1Api {

    @GET("meetings")
    suspend fun getMeetings(
        @Query("year") year: Int,
    ): List<OpenF1Meeting>

    @GET("sessions")
    suspend fun getSessions(
        @Query("year") year: Int,
    ): List<OpenF1Session>

    /**
     * Same endpoint as getSessions, filtered by session_key; the reply is still a list, so callers
     * pick the entry from it, and it may be empty.
     */
    @GET("sessions")
    suspend fun getSession(
        @Query("session_key") sessionKey: Int,
    ): List<OpenF1Session>

    @GET("session_result")
    suspend fun getResults(
        @Query("session_key") sessionKey: Int,
    ): List<OpenF1Result>

    @GET("drivers")
    suspend fun getDrivers(
        @Query("session_key") sessionKey: Int,
    ): List<OpenF1Driver>

    @GET("laps")
    suspend fun getLaps(
        @Query("session_key") sessionKey: Int,
    ): List<OpenF1Lap>

    @GET("stints")
    suspend fun getStints(
        @Query("session_key") sessionKey: Int,
    ): List<OpenF1Stint>

    @GET("pit")
    suspend fun getPits(
        @Query("session_key") sessionKey: Int,
    ): List<OpenF1Pit>
}
