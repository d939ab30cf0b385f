/*
 * Decodes one team's side, formation, win flag, team and players; property defaults let absent
 * keys decode.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnRosterTeam(
    val homeAway: String? = null,
    val formation: String? = null,
    val winner: Boolean? = null,
    val team: EspnTeam? = null,
    val roster: List<EspnRosterPlayer> = emptyList(),
)
