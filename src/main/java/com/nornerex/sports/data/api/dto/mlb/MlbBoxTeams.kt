/*
 * Serializable pair of away and home MlbBoxTeam values; both fields are required when decoding.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbBoxTeams(val away: MlbBoxTeam, val home: MlbBoxTeam)
