/*
 * Groups one date's scheduled games; date is required, and a missing games list decodes as empty.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbScheduleDate(
    val date: String,
    val games: List<MlbScheduleGame> = emptyList(),
)
