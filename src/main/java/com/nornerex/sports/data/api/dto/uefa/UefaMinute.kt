/*
 * Holds a match minute as separate normal and injury-time counts, each null when absent.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaMinute(
    val normal: Int? = null,
    val injury: Int? = null,
)
