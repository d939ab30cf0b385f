package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

// ─── Header ──────────────────────────────────────────────────────────────────

@Serializable
data class EspnHeader(
    val competitions: List<EspnHeaderCompetition> = emptyList(),
)
