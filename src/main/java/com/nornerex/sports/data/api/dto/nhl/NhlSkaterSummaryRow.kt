package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * One skater in the stats summary report; every field defaults to null.
 */
@Serializable
data class NhlSkaterSummaryRow(
    val skaterFullName: String? = null,
    val teamAbbrevs: String? = null,
    val positionCode: String? = null,
    val shots: Int? = null,
)
