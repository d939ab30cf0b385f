/*
 * Models a goalie leaders payload as three lists of leader entries, decoded by
 * kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Each list defaults to empty, so a payload missing a category still decodes without error.
 */
@Serializable
data class NhlGoalieLeadersResponse(
    val wins: List<NhlGoalieLeaderEntry> = emptyList(),
    val savePctg: List<NhlGoalieLeaderEntry> = emptyList(),
    val goalsAgainstAverage: List<NhlGoalieLeaderEntry> = emptyList(),
)
