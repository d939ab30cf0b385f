package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so an entry without a player still decodes.
 */
@Serializable
data class UefaLineupEntry(
    val player: UefaPerson? = null,
    val type: String? = null,
)
