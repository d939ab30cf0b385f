/*
 * Describes one event within an MLB play for kotlinx.serialization decoding; every property
 * defaults to null, so keys missing from the input decode as null rather than failing.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * isPitch is a nullable Boolean, so callers must decide how to treat null separately from false.
 */
@Serializable
data class MlbPlayEvent(
    val index: Int? = null,
    val pitchNumber: Int? = null,
    val details: MlbPitchDetails? = null,
    val pitchData: MlbPitchData? = null,
    val player: MlbPersonRef? = null,
    val position: MlbPosition? = null,
    val battingOrder: String? = null,
    val count: MlbCount? = null,
    val type: String? = null,
    val isPitch: Boolean? = null,
    val awayScore: Int? = null,
    val homeScore: Int? = null,
)
