/*
 * Decodes per-period stats from the JSON keys All, FirstHalf and SecondHalf; any missing period
 * stays null instead of failing decoding.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FotMobPeriods(
    @SerialName("All") val all: FotMobPeriodStats? = null,
    @SerialName("FirstHalf") val firstHalf: FotMobPeriodStats? = null,
    @SerialName("SecondHalf") val secondHalf: FotMobPeriodStats? = null
)
