/*
 * Holds a decoded baseball linescore: per-inning entries, team totals, offense, and ball, strike
 * and out counts.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode as an empty innings list or null values.
 */
@Serializable
data class MlbBoxLinescore(
    val innings: List<MlbInning> = emptyList(),
    val teams: MlbLinescoreTeams? = null,
    val offense: MlbScheduleOffense? = null,
    val balls: Int? = null,
    val strikes: Int? = null,
    val outs: Int? = null
)
