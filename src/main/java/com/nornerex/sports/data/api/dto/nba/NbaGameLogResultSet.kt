/*
 * Deserializes a named result set of header strings and rows of untyped JSON cells, with absent
 * keys defaulting to null or empty.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class NbaGameLogResultSet(
    val name: String? = null,
    val headers: List<String> = emptyList(),
    val rowSet: List<List<JsonElement>> = emptyList()
)
