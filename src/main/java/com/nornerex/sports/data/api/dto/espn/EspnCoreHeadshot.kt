/*
 * Headshot object nested in EspnCoreAthlete; href defaults to null when the key is absent.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnCoreHeadshot(
    val href: String? = null,
)
