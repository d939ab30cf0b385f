/*
 * Serializable box-score game pairing an id with home and away teams.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any is missing.
 */
@Serializable
data class NbaStatsBoxGame(
    val gameId: String,
    val homeTeam: NbaStatsBoxTeam,
    val awayTeam: NbaStatsBoxTeam,
)
