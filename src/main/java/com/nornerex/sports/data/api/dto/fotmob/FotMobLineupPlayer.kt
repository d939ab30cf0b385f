/*
 * Holds one player entry of a match lineup as decoded by kotlinx.serialization, with an optional
 * nested performance object.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so decoding fails without it; every other missing key becomes null.
 */
@Serializable
data class FotMobLineupPlayer(
    val id: Long,
    val name: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val age: Int? = null,
    val positionId: Int? = null,
    val usualPlayingPositionId: Int? = null,
    val shirtNumber: String? = null,
    val countryName: String? = null,
    val countryCode: String? = null,
    val marketValue: Long? = null,
    val isCaptain: Boolean? = null,
    val performance: FotMobPerformance? = null,
)
