/*
 * Decodes one OpenF1 pit entry; driver_number is required, while lap_number may be absent and is
 * then null.
 */
package com.nornerex.sports.data.api.dto.openf1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OpenF1Pit(
    @SerialName("driver_number") val driverNumber: Int,
    @SerialName("lap_number") val lapNumber: Int? = null,
)
