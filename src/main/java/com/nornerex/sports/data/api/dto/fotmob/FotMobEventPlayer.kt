/*
 * Serializable player reference; id and name default to null when missing.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobEventPlayer(
    val id: Long? = null,
    val name: String? = null,
)
