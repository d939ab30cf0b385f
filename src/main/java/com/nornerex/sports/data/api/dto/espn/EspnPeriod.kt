/*
 * Serializable period holding an optional number that stays null when absent.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnPeriod(
    val number: Int? = null,
)
