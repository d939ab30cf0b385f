/*
 * Serializable holder for optional pX and pZ doubles, each null when absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbPitchCoordinates(
    val pX: Double? = null,
    val pZ: Double? = null
)
