/*
 * Serializable entry wrapping a required MlbTeam, while score, isWinner and leagueRecord become
 * null when omitted.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbTeamEntry(
    val score: Int? = null,
    val isWinner: Boolean? = null,
    val team: MlbTeam,
    val leagueRecord: MlbRecord? = null,
)
