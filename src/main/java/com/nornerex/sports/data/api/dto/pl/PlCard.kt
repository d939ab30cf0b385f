package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * type is e.g. "Yellow", "Red" or "SecondYellow".
 */
@Serializable
data class PlCard(
    val period: String? = null,
    val time: String? = null,
    val playerId: String? = null,
    val type: String? = null,
)
