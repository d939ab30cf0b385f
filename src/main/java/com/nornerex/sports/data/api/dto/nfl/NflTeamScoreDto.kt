/*
 * Holds one NFL team's points per quarter, overtime points, total points and remaining timeouts,
 * decoded with kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.nfl

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON that leaves out any key still decodes.
 */
@Serializable
data class NflTeamScoreDto(
    val pointTotal: Int? = null,
    val pointQ1: Int? = null,
    val pointQ2: Int? = null,
    val pointQ3: Int? = null,
    val pointQ4: Int? = null,
    val pointOT: Int? = null,
    val timeoutsRemaining: Int? = null
)
