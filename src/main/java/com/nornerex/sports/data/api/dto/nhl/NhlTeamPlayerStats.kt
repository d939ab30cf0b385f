/*
 * Groups one team's player stats into forward, defense and goalie lists for kotlinx
 * deserialization.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * A list absent from the input decodes as empty rather than failing.
 */
@Serializable
data class NhlTeamPlayerStats(
    val forwards: List<NhlSkaterDto> = emptyList(),
    val defense: List<NhlSkaterDto> = emptyList(),
    val goalies: List<NhlGoalieDto> = emptyList(),
)
