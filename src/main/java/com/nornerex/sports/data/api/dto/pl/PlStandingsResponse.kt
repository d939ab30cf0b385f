package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * A payload without "tables" decodes to no tables.
 */
@Serializable
data class PlStandingsResponse(
    val tables: List<PlTable> = emptyList(),
)
