/*
 * Decodes one period's number, type and regulation-period cap from JSON.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode without error.
 */
@Serializable
data class NhlPeriodDescriptor(
    val number: Int? = null,
    val periodType: String? = null,
    val maxRegulationPeriods: Int? = null,
)
