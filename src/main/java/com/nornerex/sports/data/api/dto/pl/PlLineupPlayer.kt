package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * Decoding fails without "id"; names and positions may be absent.
 */
@Serializable
data class PlLineupPlayer(
    val id: String,
    val knownName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val position: String? = null,
    val subPosition: String? = null,
)
