/*
 * Carries one NFL team's ids, names, conference, division and logo for kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.nfl

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so keys absent from the input still decode.
 */
@Serializable
data class NflTeamDto(
    val teamId: String? = null,
    val smartId: String? = null,
    val abbr: String? = null,
    val cityState: String? = null,
    val fullName: String? = null,
    val nick: String? = null,
    val teamType: String? = null,
    val conferenceAbbr: String? = null,
    val divisionAbbr: String? = null,
    val logo: String? = null
)
