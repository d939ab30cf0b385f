/*
 * Serializable container holding a list of per-period line entries.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * A missing byPeriod key decodes to an empty list instead of failing.
 */
@Serializable
data class NhlBoxLinescore(
    val byPeriod: List<NhlPeriodLine> = emptyList()
)
