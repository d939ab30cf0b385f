/*
 * Serializable runner entry whose movement and details decode to null when missing.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbRunner(
    val movement: MlbRunnerMovement? = null,
    val details: MlbRunnerDetails? = null,
)
