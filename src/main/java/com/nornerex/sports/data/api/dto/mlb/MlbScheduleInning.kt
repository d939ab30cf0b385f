/*
 * Pairs an inning number with away and home scores, each null when absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbScheduleInning(
    val num: Int,
    val away: MlbScheduleInningScore? = null,
    val home: MlbScheduleInningScore? = null,
)
