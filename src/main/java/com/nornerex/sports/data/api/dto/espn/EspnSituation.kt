package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Live game situation block from ESPN. Every field is optional.
 */
@Serializable
data class EspnSituation(
    val down: Int? = null,
    val distance: Int? = null,
    val yardLine: Int? = null,
    val isRedZone: Boolean? = null,
    val possession: String? = null,
    /** Down and distance as formatted text */
    val downDistanceText: String? = null,
    /** Short version of downDistanceText */
    val shortDownDistanceText: String? = null,
    /** Possession as formatted text */
    val possessionText: String? = null,
    val lastPlay: EspnLastPlay? = null,
)
