/*
 * Holds a serializable list of series; a missing field decodes as an empty list.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlPlayoffBracketResponse(
    val series: List<NhlSeriesDto> = emptyList(),
)
