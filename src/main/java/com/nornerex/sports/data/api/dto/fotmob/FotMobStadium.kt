package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a stadium missing either key still decodes.
 */
@Serializable
data class FotMobStadium(
    val name: String? = null,
    val city: String? = null,
)
