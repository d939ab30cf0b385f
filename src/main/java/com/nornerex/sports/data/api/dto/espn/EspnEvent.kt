package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * One scoreboard event. Absent keys decode to defaults; an event without an id gets "".
 */
@Serializable
data class EspnEvent(
    val id: String = "",
    val date: String? = null,
    val competitions: List<EspnCompetition> = emptyList(),
)
