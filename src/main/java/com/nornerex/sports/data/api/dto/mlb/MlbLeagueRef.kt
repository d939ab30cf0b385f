/*
 * Serializable league reference whose id, name and abbreviation each default to null when absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbLeagueRef(
    val id: Int? = null,
    val name: String? = null,
    val abbreviation: String? = null,
)
