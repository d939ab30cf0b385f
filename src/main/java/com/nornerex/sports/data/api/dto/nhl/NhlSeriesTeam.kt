package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * A team taking part in a series.
 */
@Serializable
data class NhlSeriesTeam(
    val id: Long,
    val abbrev: String,
    val name: NhlLocalized? = null,
    val logo: String? = null,
    val commonName: NhlLocalized? = null,
)
