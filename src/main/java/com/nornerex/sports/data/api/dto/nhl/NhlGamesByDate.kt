package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * One day of the scoreboard: the date ("yyyy-MM-dd") and its games.
 */
@Serializable
data class NhlGamesByDate(
    val date: String? = null,
    val games: List<NhlGameDto> = emptyList(),
)
