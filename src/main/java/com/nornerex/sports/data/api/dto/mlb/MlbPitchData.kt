/*
 * Holds one pitch's speeds, zone, coordinates and strike-zone bounds, each null when absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when the payload omits any field.
 */
@Serializable
data class MlbPitchData(
    val startSpeed: Double? = null,
    val endSpeed: Double? = null,
    val zone: Int? = null,
    val coordinates: MlbPitchCoordinates? = null,
    val strikeZoneTop: Double? = null,
    val strikeZoneBottom: Double? = null
)
