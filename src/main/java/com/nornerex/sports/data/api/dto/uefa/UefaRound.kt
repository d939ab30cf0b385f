/*
 * Serializable round record whose id, metadata and phase default to null when absent.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaRound(
    val id: String? = null,
    val metaData: UefaRoundMeta? = null,
    val phase: String? = null
)
