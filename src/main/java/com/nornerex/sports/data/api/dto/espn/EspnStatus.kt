package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Game status: current period, clock text and the status type. Every field is optional.
 */
@Serializable
data class EspnStatus(
    val displayClock: String? = null,
    val period: Int? = null,
    val type: EspnStatusType? = null,
)
