package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/** Home/away aggregate stats for a linescore block. */
@Serializable
data class MlbScheduleLinescoreTeams(
    val away: MlbScheduleLinescoreTotals? = null,
    val home: MlbScheduleLinescoreTotals? = null,
)
