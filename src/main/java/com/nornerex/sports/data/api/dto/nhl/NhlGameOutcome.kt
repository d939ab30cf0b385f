/*
 * Decoded game outcome; an absent last period type decodes as null.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlGameOutcome(
    val lastPeriodType: String? = null,
)
