/*
 * Serializable pair of home and away linescore totals, each null when not supplied.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbLinescoreTeams(
    val home: MlbLinescoreTotals? = null,
    val away: MlbLinescoreTotals? = null,
)
