package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * Starters in field, substitutes in bench; absent lists decode as empty.
 */
@Serializable
data class UefaLineupTeam(
    val field: List<UefaLineupEntry> = emptyList(),
    val bench: List<UefaLineupEntry> = emptyList(),
)
