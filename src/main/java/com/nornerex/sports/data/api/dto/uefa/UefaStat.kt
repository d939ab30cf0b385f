package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One named statistic; the value stays raw, as it arrives as a number or as text.
 */
@Serializable
data class UefaStat(
    val name: String,
    val value: JsonElement,
)
