/*
 * Serializable clock holding a numeric value and its display text, each null when absent.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnClock(val value: Double? = null, val displayValue: String? = null)
