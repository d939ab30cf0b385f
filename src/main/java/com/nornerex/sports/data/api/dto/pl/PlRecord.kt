package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * A team's record in one table view; any missing count decodes to null.
 */
@Serializable
data class PlRecord(
    val position: Int? = null,
    val played: Int? = null,
    val won: Int? = null,
    val drawn: Int? = null,
    val lost: Int? = null,
    val goalsFor: Int? = null,
    val goalsAgainst: Int? = null,
    val points: Int? = null,
)
