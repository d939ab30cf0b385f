/*
 * Holds a play's optional details as a serializable data class, with every property nullable and
 * defaulting to null so that any missing key still decodes.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * No field is checked against another, so a decoded instance can hold any mix of set and null
 * values.
 */
@Serializable
data class NhlPlayDetails(
    val eventOwnerTeamId: Long? = null,
    val losingPlayerId: Long? = null,
    val winningPlayerId: Long? = null,
    val scoringPlayerId: Long? = null,
    val assist1PlayerId: Long? = null,
    val assist2PlayerId: Long? = null,
    val goalieInNetId: Long? = null,
    val shootingPlayerId: Long? = null,
    val blockingPlayerId: Long? = null,
    val hittingPlayerId: Long? = null,
    val hitteePlayerId: Long? = null,
    val committedByPlayerId: Long? = null,
    val drawnByPlayerId: Long? = null,
    val descKey: String? = null,
    val duration: Int? = null,
    val xCoord: Int? = null,
    val yCoord: Int? = null,
    val zoneCode: String? = null,
    val awayScore: Int? = null,
    val homeScore: Int? = null,
    val shotType: String? = null,
    val reason: String? = null
)
