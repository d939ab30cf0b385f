/*
 * Decodes ESPN league metadata; absent keys default to null, and calendar entries stay raw JSON of
 * any shape.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class EspnLeagueInfo(
    val id: String? = null,
    val slug: String? = null,
    val calendarType: String? = null,
    val calendar: List<JsonElement> = emptyList(),
)
