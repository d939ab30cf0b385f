/*
 * Serializable balls, strikes and outs counts; each defaults to null when missing from the input.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbCount(
    val balls: Int? = null,
    val strikes: Int? = null,
    val outs: Int? = null,
)
