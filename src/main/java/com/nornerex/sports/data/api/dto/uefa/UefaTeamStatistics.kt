/*
 * Kotlinx-serializable team statistics; a missing teamId decodes to null and missing statistics to
 * an empty list.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaTeamStatistics(
    val teamId: String? = null,
    val statistics: List<UefaStat> = emptyList(),
)
