/*
 * Holds the details of one pitch; only number is required, and every other field defaults to null
 * or false, so an event can be built from partial data.
 */
package com.nornerex.sports.data.model

data class PitchEvent(
    val number: Int,
    val typeCode: String? = null,
    val typeName: String? = null,
    val callCode: String? = null,
    val callDescription: String? = null,
    val isBall: Boolean = false,
    val isStrike: Boolean = false,
    val isInPlay: Boolean = false,
    val speed: Double? = null,
    val zone: Int? = null,
    val pX: Double? = null,
    val pZ: Double? = null,
    val strikeZoneTop: Double? = null,
    val strikeZoneBottom: Double? = null,
)
