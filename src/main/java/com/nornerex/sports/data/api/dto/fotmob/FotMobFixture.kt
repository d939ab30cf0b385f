/*
 * Decoded fixture that links home and away FotMobFixtureTeam entries with a status; only id is
 * required, and the other fields default to null when absent.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobFixture(
    val id: String,
    val pageUrl: String? = null,
    val home: FotMobFixtureTeam? = null,
    val away: FotMobFixtureTeam? = null,
    val notStarted: Boolean? = null,
    val status: FotMobMatchStatus? = null,
)
