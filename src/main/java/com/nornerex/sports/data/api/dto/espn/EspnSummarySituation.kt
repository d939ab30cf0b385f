/*
 * Models the play situation inside an ESPN game summary, decoded with kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when the JSON omits that key.
 */
@Serializable
data class EspnSummarySituation(
    val down: Int? = null,
    val distance: Int? = null,
    val isRedZone: Boolean? = null,
    val possession: String? = null,
    val shortDownDistanceText: String? = null,
    val possessionText: String? = null,
    val lastPlay: EspnLastPlay? = null,
)
