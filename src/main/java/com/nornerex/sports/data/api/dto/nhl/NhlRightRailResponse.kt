package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Right-rail payload: an optional linescore plus the shots per period.
 */
@Serializable
data class NhlRightRailResponse(
    val linescore: NhlBoxLinescore? = null,
    val shotsByPeriod: List<NhlPeriodLine> = emptyList(),
)
