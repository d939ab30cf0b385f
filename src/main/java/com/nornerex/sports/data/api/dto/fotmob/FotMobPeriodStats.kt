package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/** Stat groups of a single period. */
@Serializable
data class FotMobPeriodStats(
    val stats: List<FotMobTeamStatGroup> = emptyList()
)
