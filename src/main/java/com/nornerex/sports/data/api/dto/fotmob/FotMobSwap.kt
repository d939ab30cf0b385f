package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * One side of a substitution; the id arrives as a string.
 */
@Serializable
data class FotMobSwap(
    val id: String? = null,
    val name: String? = null,
)
