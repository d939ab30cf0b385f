/*
 * Carries one team's decoded fields, and every property has a default, so absent JSON keys decode
 * without error.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlTeamDto(
    val id: Long = 0,
    val abbrev: String = "",
    val name: NhlLocalized? = null,
    val placeName: NhlLocalized? = null,
    val logo: String? = null,
    val score: Int? = null,
    val record: String? = null,
    val sog: Int? = null,
)
