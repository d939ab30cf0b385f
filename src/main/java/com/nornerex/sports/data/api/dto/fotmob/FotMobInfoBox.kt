/*
 * Groups optional stadium, referee and attendance values, mapped from capitalized JSON keys by
 * SerialName; any absent key decodes to null.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FotMobInfoBox(
    @SerialName("Stadium") val stadium: FotMobStadium? = null,
    @SerialName("Referee") val referee: FotMobReferee? = null,
    @SerialName("Attendance") val attendance: Int? = null,
)
