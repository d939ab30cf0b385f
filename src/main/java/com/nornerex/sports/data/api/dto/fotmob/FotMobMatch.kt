/*
 * Models one match decoded with kotlinx.serialization; the id and both teams are required.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Optional fields that are missing from the input decode as null through their defaults.
 */
@Serializable
data class FotMobMatch(
    val id: Long,
    val leagueId: Int? = null,
    val time: String? = null,
    val timeTS: Long? = null,
    val home: FotMobMatchTeam,
    val away: FotMobMatchTeam,
    val statusId: Int? = null,
    val tournamentStage: String? = null,
    val eliminatedTeamId: Long? = null,
    val status: FotMobMatchStatus? = null
)
