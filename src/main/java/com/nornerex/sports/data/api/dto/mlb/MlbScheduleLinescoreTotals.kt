package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/** Runs/hits/errors totals. */
@Serializable
data class MlbScheduleLinescoreTotals(
    val runs: Int? = null,
    val hits: Int? = null,
    val errors: Int? = null,
)
