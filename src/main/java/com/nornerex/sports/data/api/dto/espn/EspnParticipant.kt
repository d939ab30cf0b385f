/*
 * Serializable wrapper around one optional athlete, null when the field is missing.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnParticipant(
    val athlete: EspnAthlete? = null,
)
