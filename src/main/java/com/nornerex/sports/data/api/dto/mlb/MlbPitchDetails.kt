/*
 * Models pitch details decoded with kotlinx.serialization, nesting call and type objects.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any key is missing.
 */
@Serializable
data class MlbPitchDetails(
    val event: String? = null,
    val eventType: String? = null,
    val description: String? = null,
    val code: String? = null,
    val call: MlbPitchCall? = null,
    val type: MlbPitchType? = null,
    val isBall: Boolean? = null,
    val isStrike: Boolean? = null,
    val isInPlay: Boolean? = null
)
