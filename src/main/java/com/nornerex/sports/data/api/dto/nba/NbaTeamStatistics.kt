/*
 * Holds one team's statistics as a kotlinx.serialization data class; every field is nullable and
 * defaults to null, so a payload that leaves out any key still decodes.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * The three percentage fields are read as given; nothing here derives them from the made and
 * attempted counts.
 */
@Serializable
data class NbaTeamStatistics(
    val points: Int? = null,
    val fieldGoalsMade: Int? = null,
    val fieldGoalsAttempted: Int? = null,
    val fieldGoalsPercentage: Double? = null,
    val threePointersMade: Int? = null,
    val threePointersAttempted: Int? = null,
    val threePointersPercentage: Double? = null,
    val freeThrowsMade: Int? = null,
    val freeThrowsAttempted: Int? = null,
    val freeThrowsPercentage: Double? = null,
    val reboundsOffensive: Int? = null,
    val reboundsDefensive: Int? = null,
    val reboundsTotal: Int? = null,
    val assists: Int? = null,
    val steals: Int? = null,
    val blocks: Int? = null,
    val turnovers: Int? = null,
    val foulsPersonal: Int? = null
)
