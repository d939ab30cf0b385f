/*
 * Holds one decoded live-scores payload: optional season, season type and week, plus score
 * entries.
 */
package com.nornerex.sports.data.api.dto.nfl

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to their defaults, so an absent scores list becomes empty.
 */
@Serializable
data class NflLiveScoresResponse(
    val season: Int? = null,
    val seasonType: String? = null,
    val week: Int? = null,
    val scores: List<NflLiveScore> = emptyList()
)
