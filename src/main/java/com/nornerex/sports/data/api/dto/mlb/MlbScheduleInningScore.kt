/*
 * Runs for one side of an inning, null when missing.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbScheduleInningScore(
    val runs: Int? = null,
)
