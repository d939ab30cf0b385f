/*
 * Decodes one OpenF1 meeting with its names, place, country and start date.
 */
package com.nornerex.sports.data.api.dto.openf1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * meeting_key is the only required key, so a meeting without it fails to decode; location needs no
 * SerialName because its JSON key already matches.
 */
@Serializable
data class OpenF1Meeting(
    @SerialName("meeting_key") val meetingKey: Int,
    @SerialName("meeting_name") val meetingName: String? = null,
    @SerialName("meeting_official_name") val meetingOfficialName: String? = null,
    val location: String? = null,
    @SerialName("country_name") val countryName: String? = null,
    @SerialName("country_code") val countryCode: String? = null,
    @SerialName("circuit_short_name") val circuitShortName: String? = null,
    @SerialName("country_flag") val countryFlag: String? = null,
    @SerialName("date_start") val dateStart: String? = null,
)
