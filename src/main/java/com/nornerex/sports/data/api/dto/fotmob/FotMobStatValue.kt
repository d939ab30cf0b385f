package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A single FotMob stat value. Every field is optional, and `value` and `total` are kept
 * as raw JSON because their shape varies.
 */
@Serializable
data class FotMobStatValue(
    val value: JsonElement? = null,
    val total: JsonElement? = null,
    val type: String? = null,
)
