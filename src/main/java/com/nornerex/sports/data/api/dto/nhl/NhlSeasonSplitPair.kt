package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Paired sub-season + career NHL stats.
 */
@Serializable
data class NhlSeasonSplitPair(
    val subSeason: NhlSubSeasonStat? = null,
    val career: NhlSubSeasonStat? = null,
)
