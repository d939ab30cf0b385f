package com.nornerex.sports.data.api.dto.openf1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * `position` is a number or a string, `duration` and `gap_to_leader` a number in races and an
 * array (one entry per segment) in qualifying, so they stay raw JSON.
 */
@Serializable
data class OpenF1Result(
    val position: JsonElement? = null,
    @SerialName("driver_number") val driverNumber: Int,
    @SerialName("number_of_laps") val numberOfLaps: Int? = null,
    val points: Double? = null,
    val dnf: Boolean? = null,
    val dns: Boolean? = null,
    val dsq: Boolean? = null,
    val duration: JsonElement? = null,
    @SerialName("gap_to_leader") val gapToLeader: JsonElement? = null,
)
