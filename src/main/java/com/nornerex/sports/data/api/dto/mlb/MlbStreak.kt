/*
 * Decodes streak data, where every field is optional and defaults to null when absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbStreak(
    val streakType: String? = null,
    val streakNumber: Int? = null,
    val streakCode: String? = null
)
