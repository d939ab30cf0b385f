/*
 * Serializable record linking optional player and team ids to a stat list, filling any missing
 * field with its default.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaPlayerStatistics(
    val playerId: String? = null,
    val teamId: String? = null,
    val statistics: List<UefaStat> = emptyList()
)
