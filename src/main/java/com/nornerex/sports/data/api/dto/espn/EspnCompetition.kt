/*
 * Serializable competition record that groups venue, status, situation, notes and competitors
 * under an id and date string.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Every field has a default, null or an empty list, so any key may be missing from the decoded
 * input.
 */
@Serializable
data class EspnCompetition(
    val id: String? = null,
    val date: String? = null,
    val venue: EspnVenue? = null,
    val status: EspnStatus? = null,
    val situation: EspnSituation? = null,
    val notes: List<EspnNote> = emptyList(),
    val competitors: List<EspnCompetitor> = emptyList(),
)
