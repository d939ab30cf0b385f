/*
 * Holds one playoff round, and both fields default to null when missing from decoded input.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlPlayoffRound(
    val roundNumber: Int? = null,
    val names: NhlLocalized? = null,
)
