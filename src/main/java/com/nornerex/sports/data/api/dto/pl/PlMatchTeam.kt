package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * Decoding fails without "id"; the score stays null until the match has one.
 */
@Serializable
data class PlMatchTeam(
    val id: String,
    val name: String? = null,
    val shortName: String? = null,
    val abbr: String? = null,
    val score: Int? = null,
)
