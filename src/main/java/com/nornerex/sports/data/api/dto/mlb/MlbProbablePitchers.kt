/*
 * The away and home probable pitchers, each null when not supplied.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbProbablePitchers(
    val away: MlbPersonRef? = null,
    val home: MlbPersonRef? = null,
)
