package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * One table row; decoding fails without "team", any missing count decodes to null.
 */
@Serializable
data class UefaStandingsItem(
    val rank: Int? = null,
    val team: UefaTeam,
    val played: Int? = null,
    val won: Int? = null,
    val drawn: Int? = null,
    val lost: Int? = null,
    val goalDifference: Int? = null,
    val points: Int? = null,
)
