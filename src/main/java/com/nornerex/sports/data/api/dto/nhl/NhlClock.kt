/*
 * Serializable clock state; each field defaults to null when absent from input.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlClock(
    val timeRemaining: String? = null,
    val running: Boolean? = null,
    val inIntermission: Boolean? = null,
)
