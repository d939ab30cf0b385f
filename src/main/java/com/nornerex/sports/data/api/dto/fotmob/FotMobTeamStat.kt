/*
 * Holds one decoded team statistic; absent JSON keys fall back to the defaults.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The stats entries stay raw, untyped JSON elements and may be null.
 */
@Serializable
data class FotMobTeamStat(
    val title: String? = null,
    val key: String? = null,
    val stats: List<JsonElement?> = emptyList(),
    val type: String? = null,
)
