/*
 * Serializable runner reference and scoring flag, each null when the field is absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbRunnerDetails(
    val runner: MlbPersonRef? = null,
    val isScoringEvent: Boolean? = null,
)
