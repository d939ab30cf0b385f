/*
 * Decodes a response whose only field, leagueSchedule, holds the schedule.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * The JSON key must be named leagueSchedule.
 */
@Serializable
data class NbaScheduleResponse(val leagueSchedule: NbaLeagueSchedule)
