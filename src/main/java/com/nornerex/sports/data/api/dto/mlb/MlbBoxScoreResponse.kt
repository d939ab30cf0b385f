package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * The boxscore endpoint carries no game state: status, line score and plays come from the live
 * feed.
 */
@Serializable
data class MlbBoxScoreResponse(val teams: MlbBoxTeams)
