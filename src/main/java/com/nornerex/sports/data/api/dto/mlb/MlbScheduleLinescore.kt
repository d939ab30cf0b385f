package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * The linescore hydrated into a schedule game. inningState is "Top", "Middle", "Bottom" or "End";
 * offense and the count describe the current plate appearance of a live game.
 */
@Serializable
data class MlbScheduleLinescore(
    val currentInning: Int? = null,
    val inningState: String? = null,
    val isTopInning: Boolean? = null,
    val innings: List<MlbScheduleInning> = emptyList(),
    val offense: MlbScheduleOffense? = null,
    val balls: Int? = null,
    val strikes: Int? = null,
    val outs: Int? = null,
)
