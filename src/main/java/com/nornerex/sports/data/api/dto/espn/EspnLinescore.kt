/*
 * One linescore entry from ESPN JSON; absent keys decode as null.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnLinescore(
    val value: Double? = null,
    val displayValue: String? = null,
    val period: Int? = null,
)
