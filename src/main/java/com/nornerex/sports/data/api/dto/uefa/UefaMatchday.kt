/*
 * Carries one matchday decoded by kotlinx.serialization, and keeps its dates as unparsed strings.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input decode without error.
 */
@Serializable
data class UefaMatchday(
    val id: String? = null,
    val name: String? = null,
    val longName: String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val phase: String? = null,
    val status: String? = null,
    val type: String? = null,
)
