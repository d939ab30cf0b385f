/*
 * Describes one runner's move between bases; each field defaults to null when its key is missing.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbRunnerMovement(
    val originBase: String? = null,
    val start: String? = null,
    val end: String? = null,
    val isOut: Boolean? = null,
)
