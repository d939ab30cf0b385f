/*
 * Away and home team entries; each defaults to null when missing from the input.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbFeedTeams(
    val away: MlbFeedTeamEntry? = null,
    val home: MlbFeedTeamEntry? = null,
)
