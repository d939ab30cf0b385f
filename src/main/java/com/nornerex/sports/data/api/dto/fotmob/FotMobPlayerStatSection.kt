/*
 * Deserializable group of player stats with an optional title and key, and entries keyed by
 * string.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent JSON fields decode as null or an empty map.
 */
@Serializable
data class FotMobPlayerStatSection(
    val title: String? = null,
    val key: String? = null,
    val stats: Map<String, FotMobPlayerStatEntry> = emptyMap()
)
