/*
 * Holds one key game event decoded with kotlinx.serialization, with its type, clock, period, team
 * and participants.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys decode to null, false or an empty list.
 */
@Serializable
data class EspnKeyEvent(
    val id: String? = null,
    val type: EspnKeyEventType? = null,
    val clock: EspnClock? = null,
    val period: EspnPeriod? = null,
    val text: String? = null,
    val shortText: String? = null,
    val scoringPlay: Boolean = false,
    val team: EspnTeam? = null,
    val participants: List<EspnParticipant> = emptyList(),
)
