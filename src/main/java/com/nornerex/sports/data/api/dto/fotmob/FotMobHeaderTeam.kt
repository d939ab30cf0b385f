/*
 * Serializable team entry within a header.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobHeaderTeam(
    val id: Long,
    val name: String? = null,
    val score: Int? = null,
    val imageUrl: String? = null,
    val pageUrl: String? = null,
)
