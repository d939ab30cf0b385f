package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

// ── Shared ─────────────────────────────────────────────────────────────────────

@Serializable
data class NhlLocalized(
    val default: String? = null,
)
