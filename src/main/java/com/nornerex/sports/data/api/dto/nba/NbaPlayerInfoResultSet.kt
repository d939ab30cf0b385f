/*
 * Holds one table as column headers and rows of untyped JSON cells, with null or empty defaults
 * when fields are absent.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class NbaPlayerInfoResultSet(
    val name: String? = null,
    val headers: List<String> = emptyList(),
    val rowSet: List<List<JsonElement>> = emptyList(),
)
