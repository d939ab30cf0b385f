/*
 * Serializable row needing a team; overall, home and away records default to null.
 */
package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

@Serializable
data class PlTableEntry(
    val team: PlTableTeam,
    val overall: PlRecord? = null,
    val home: PlRecord? = null,
    val away: PlRecord? = null
)
