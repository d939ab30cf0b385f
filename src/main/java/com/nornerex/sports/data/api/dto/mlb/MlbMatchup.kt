/*
 * Decodes a batter–pitcher pairing and both handedness values; absent fields default to null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbMatchup(
    val batter: MlbPersonRef? = null,
    val pitcher: MlbPersonRef? = null,
    val batSide: MlbHandedness? = null,
    val pitchHand: MlbHandedness? = null,
)
