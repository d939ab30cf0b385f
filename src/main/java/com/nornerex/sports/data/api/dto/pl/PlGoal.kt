package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * time is the match minute as text, e.g. "47".
 */
@Serializable
data class PlGoal(
    val period: String? = null,
    val time: String? = null,
    val playerId: String? = null,
    val assistPlayerId: String? = null,
    val goalType: String? = null,
)
