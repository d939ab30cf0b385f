/*
 * Holds one game's box score as decoded by kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, awayTeam or homeTeam is missing, while every other field defaults to null
 * when absent.
 */
@Serializable
data class NhlBoxScoreResponse(
    val id: Long,
    val awayTeam: NhlBoxTeam,
    val homeTeam: NhlBoxTeam,
    val playerByGameStats: NhlPlayerByGameStats? = null,
    val gameState: String? = null,
    val venue: NhlLocalized? = null,
    val periodDescriptor: NhlPeriodDescriptor? = null,
    val clock: NhlClock? = null,
    val linescore: NhlBoxLinescore? = null,
)
