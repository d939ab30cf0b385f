/*
 * Wraps the decoded box score; decoding fails without boxScoreTraditional, having no default.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaStatsBoxScoreResponse(
    val boxScoreTraditional: NbaStatsBoxGame,
)
