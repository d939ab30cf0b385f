/*
 * Decodes one OpenF1 stint of a driver, with its first lap, last lap and compound; only
 * driver_number is required.
 */
package com.nornerex.sports.data.api.dto.openf1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OpenF1Stint(
    @SerialName("driver_number") val driverNumber: Int,
    @SerialName("lap_start") val lapStart: Int? = null,
    @SerialName("lap_end") val lapEnd: Int? = null,
    val compound: String? = null,
)
