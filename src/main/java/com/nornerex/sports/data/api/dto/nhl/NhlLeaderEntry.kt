package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

// ── Leaders response ───────────────────────────────────────────────────────────

@Serializable
data class NhlLeaderEntry(
    val id: Long? = null,
    val firstName: NhlLocalized? = null,
    val lastName: NhlLocalized? = null,
    val teamAbbrev: String? = null,
    val teamName: NhlLocalized? = null,
    val position: String? = null,
    val value: Int? = null,
)
