package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * Decoding fails without "id", which the badge URL is built from.
 */
@Serializable
data class PlTableTeam(
    val id: String,
    val name: String? = null,
    val shortName: String? = null,
)
