/*
 * Serializable holder for a player's stat splits; splits is null when the input omits them.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnPlayerStatsResponse(
    val splits: EspnStatSplits? = null
)
