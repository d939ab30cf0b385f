/*
 * Decodes a named leaders result set into header strings and untyped JSON rows, with missing keys
 * falling back to null or empty.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class NbaLeadersResultSet(
    val name: String? = null,
    val headers: List<String> = emptyList(),
    val rowSet: List<List<JsonElement>> = emptyList()
)
