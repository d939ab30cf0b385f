/*
 * Pairs the away and home entries; both are required, so decoding fails if either is missing.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbTeams(
    val away: MlbTeamEntry,
    val home: MlbTeamEntry,
)
