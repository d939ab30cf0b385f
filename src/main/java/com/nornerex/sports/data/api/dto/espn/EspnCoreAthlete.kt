/*
 * Deserializable athlete record; each field defaults to null, so missing JSON keys still decode.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnCoreAthlete(
    val id: String? = null,
    val displayName: String? = null,
    val fullName: String? = null,
    val position: EspnCorePosition? = null,
    val headshot: EspnCoreHeadshot? = null,
)
