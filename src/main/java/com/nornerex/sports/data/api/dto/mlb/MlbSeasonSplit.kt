package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * One season split of a stats group; a split without a stat object decodes with an empty line.
 */
@Serializable
data class MlbSeasonSplit(
    val season: String? = null,
    val team: MlbTeamRef? = null,
    val stat: MlbStatLine = MlbStatLine(),
)
