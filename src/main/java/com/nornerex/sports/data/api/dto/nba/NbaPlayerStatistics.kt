/*
 * Holds one NBA player's box-score statistics for kotlinx.serialization, keeping minutes as text
 * and the percentages and plus-minus as decimals.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when a key is absent and leaves that
 * statistic null, which callers must tell apart from zero.
 */
@Serializable
data class NbaPlayerStatistics(
    val minutes: String? = null,
    val points: Int? = null,
    val reboundsTotal: Int? = null,
    val reboundsOffensive: Int? = null,
    val reboundsDefensive: Int? = null,
    val assists: Int? = null,
    val steals: Int? = null,
    val blocks: Int? = null,
    val turnovers: Int? = null,
    val foulsPersonal: Int? = null,
    val fieldGoalsMade: Int? = null,
    val fieldGoalsAttempted: Int? = null,
    val fieldGoalsPercentage: Double? = null,
    val freeThrowsMade: Int? = null,
    val freeThrowsAttempted: Int? = null,
    val freeThrowsPercentage: Double? = null,
    val threePointersMade: Int? = null,
    val threePointersAttempted: Int? = null,
    val plusMinusPoints: Double? = null,
)
