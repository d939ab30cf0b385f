package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * One substitution: the player coming on and the one going off.
 */
@Serializable
data class PlSub(
    val period: String? = null,
    val time: String? = null,
    val playerOnId: String? = null,
    val playerOffId: String? = null,
)
