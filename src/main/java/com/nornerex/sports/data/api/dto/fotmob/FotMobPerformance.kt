/*
 * Holds performance figures decoded with kotlinx.serialization; any field missing from the input
 * becomes null, or an empty list for substitution events.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * fantasyScore is decoded as text, unlike the other figures, which are doubles.
 */
@Serializable
data class FotMobPerformance(
    val rating: Double? = null,
    val fantasyScore: String? = null,
    val totalDistanceCovered: Double? = null,
    val topSpeed: Double? = null,
    val substitutionEvents: List<FotMobSubstitutionEvent> = emptyList()
)
