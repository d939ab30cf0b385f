/*
 * Decodes a season schedule; missing fields become null or empty.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaLeagueSchedule(
    val seasonYear: String? = null,
    val gameDates: List<NbaScheduleDate> = emptyList()
)
