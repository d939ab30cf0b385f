/*
 * Pairs one schedule date string with the games listed under it.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * When input has no games field, decoding uses the empty-list default.
 */
@Serializable
data class NbaScheduleDate(
    val gameDate: String,
    val games: List<NbaScheduleGame> = emptyList(),
)
