/*
 * Pairs a team with its record, and either one decodes as null when missing.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbFeedTeamEntry(
    val team: MlbTeam? = null,
    val record: MlbRecord? = null
)
