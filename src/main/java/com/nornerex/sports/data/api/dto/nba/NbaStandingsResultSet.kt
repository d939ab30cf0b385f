package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * A named result set made of column [headers] and rows, each row a `JsonArray`
 * whose elements line up with [headers].
 */
@Serializable
data class NbaStandingsResultSet(
    val name: String? = null,
    val headers: List<String> = emptyList(),
    val rowSet: List<JsonArray> = emptyList(),
)
