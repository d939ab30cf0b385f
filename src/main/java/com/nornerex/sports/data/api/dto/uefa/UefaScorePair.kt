/*
 * Holds a home and away score, each defaulting to null when absent from the input.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaScorePair(
    val home: Int? = null,
    val away: Int? = null,
)
