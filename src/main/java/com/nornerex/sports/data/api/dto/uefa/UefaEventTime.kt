/*
 * Serializable event time; minute, second and injury minute each default to null when absent from
 * input.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaEventTime(
    val minute: Int? = null,
    val second: Int? = null,
    val injuryMinute: Int? = null,
)
