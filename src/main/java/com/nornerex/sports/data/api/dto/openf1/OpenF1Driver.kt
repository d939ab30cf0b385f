/*
 * Decodes one OpenF1 driver record, mapping its snake_case keys onto camelCase properties.
 */
package com.nornerex.sports.data.api.dto.openf1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * driver_number has no default, so a record without it fails to decode; every name and team field
 * falls back to null.
 */
@Serializable
data class OpenF1Driver(
    @SerialName("driver_number") val driverNumber: Int,
    @SerialName("name_acronym") val nameAcronym: String? = null,
    @SerialName("full_name") val fullName: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("team_name") val teamName: String? = null,
    @SerialName("team_colour") val teamColour: String? = null,
)
