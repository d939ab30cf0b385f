package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

// ── Quarter/period scores ──

@Serializable
data class NbaPeriodScore(
    val period: Int? = null,
    val periodType: String? = null,
    val score: Int? = null
)
