/*
 * Decodes the JSON object key "Periods" into periods, leaving it null when the key is absent.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FotMobTeamStatsContainer(
    @SerialName("Periods") val periods: FotMobPeriods? = null
)
