/*
 * Models a serializable match lineup response carrying separate home and away team lineups.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * Null defaults let JSON missing any of these keys still decode.
 */
@Serializable
data class UefaLineupsResponse(
    val matchId: String? = null,
    val lineupStatus: String? = null,
    val homeTeam: UefaLineupTeam? = null,
    val awayTeam: UefaLineupTeam? = null,
)
