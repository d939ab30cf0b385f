package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * One league table; a missing row list decodes as empty.
 */
@Serializable
data class FotMobTable(
    val all: List<FotMobTableRow> = emptyList(),
)
