/*
 * Serializable lineup record for one match; every field defaults to null, so absent keys still
 * decode.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobLineup(
    val matchId: Long? = null,
    val lineupType: String? = null,
    val source: String? = null,
    val homeTeam: FotMobLineupTeam? = null,
    val awayTeam: FotMobLineupTeam? = null,
)
