/*
 * Holds descriptive flags and counters for one play, decoded with kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when any of these keys is missing.
 */
@Serializable
data class MlbPlayAbout(
    val atBatIndex: Int? = null,
    val halfInning: String? = null,
    val isTopInning: Boolean? = null,
    val inning: Int? = null,
    val isScoringPlay: Boolean? = null,
    val isOut: Boolean? = null,
)
