/*
 * Models one match decoded with kotlinx.serialization, where every field except id, homeTeam and
 * awayTeam defaults to null when its key is absent.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * Decoding throws if id, homeTeam or awayTeam is missing, because they have no defaults.
 */
@Serializable
data class UefaMatch(
    val id: String,
    val status: String? = null,
    val phase: String? = null,
    val minute: UefaMinute? = null,
    val kickOffTime: UefaKickOff? = null,
    val homeTeam: UefaTeam,
    val awayTeam: UefaTeam,
    val score: UefaScore? = null,
    val matchday: UefaMatchday? = null,
    val round: UefaRound? = null,
    val stadium: UefaStadium? = null,
    val winner: UefaWinner? = null,
    val fullTimeAt: String? = null,
    val lineupStatus: String? = null,
    val matchAttendance: Int? = null,
    val type: String? = null,
    val competitionPhase: String? = null
)
