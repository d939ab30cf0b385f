/*
 * Decodes one player's box-score entry; only personId and name must be present, and the other
 * fields default to null.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

@Serializable
data class NbaBoxPlayer(
    val personId: Long,
    val name: String,
    val position: String? = null,
    val starter: String? = null,
    val statistics: NbaPlayerStatistics? = null,
)
