package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/** Status of a series between the top seed and the bottom seed. */
@Serializable
data class NhlSeriesStatus(
    val round: Int? = null,
    val seriesAbbrev: String? = null,
    val game: Int? = null,
    val topSeedTeamAbbrev: String? = null,
    val topSeedWins: Int? = null,
    val bottomSeedTeamAbbrev: String? = null,
    val bottomSeedWins: Int? = null
)
