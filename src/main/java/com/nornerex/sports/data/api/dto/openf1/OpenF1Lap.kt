/*
 * Decodes one lap of one driver from OpenF1, renaming snake_case keys such as st_speed to
 * speedTrap.
 */
package com.nornerex.sports.data.api.dto.openf1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * driver_number and lap_number are required; the sector and lap durations, start time, pit-out
 * flag and speed trap default to null when absent.
 */
@Serializable
data class OpenF1Lap(
    @SerialName("driver_number") val driverNumber: Int,
    @SerialName("lap_number") val lapNumber: Int,
    @SerialName("duration_sector_1") val sector1: Double? = null,
    @SerialName("duration_sector_2") val sector2: Double? = null,
    @SerialName("duration_sector_3") val sector3: Double? = null,
    @SerialName("lap_duration") val lapDuration: Double? = null,
    @SerialName("date_start") val dateStart: String? = null,
    @SerialName("is_pit_out_lap") val isPitOutLap: Boolean? = null,
    @SerialName("st_speed") val speedTrap: Int? = null,
)
