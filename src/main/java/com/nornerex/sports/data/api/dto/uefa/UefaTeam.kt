package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * Decoding fails without "id"; code, name and logo may be absent.
 */
@Serializable
data class UefaTeam(
    val id: String,
    val teamCode: String? = null,
    val internationalName: String? = null,
    val logoUrl: String? = null,
)
