package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * Starter ids row by row (goalkeeper first), then the substitutes' ids in bench order.
 */
@Serializable
data class PlFormation(
    val lineup: List<List<String>> = emptyList(),
    val subs: List<String> = emptyList(),
)
