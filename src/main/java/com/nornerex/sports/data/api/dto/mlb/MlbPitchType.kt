package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Pitch type, e.g. code "FF" with description "Four-Seam Fastball"; both may be absent.
 */
@Serializable
data class MlbPitchType(
    val code: String? = null,
    val description: String? = null,
)
