package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * One scoring play of a summary, with the score after it. Every field is optional.
 */
@Serializable
data class EspnScoringPlay(
    val id: String? = null,
    val type: EspnKeyEventType? = null,
    val text: String? = null,
    val awayScore: Int? = null,
    val homeScore: Int? = null,
    val period: EspnPeriod? = null,
    val clock: EspnClock? = null,
    val team: EspnTeam? = null,
)
