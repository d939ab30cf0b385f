package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * One flat line of batting or pitching stats. The service sends rates (avg, era, whip) and innings
 * pitched as text, e.g. ".285", "3.45", "6.1"; every field is null when its key is absent.
 */
@Serializable
data class MlbStatLine(
    val gamesPlayed: Int? = null,
    val gamesStarted: Int? = null,
    val atBats: Int? = null,
    val runs: Int? = null,
    val hits: Int? = null,
    val doubles: Int? = null,
    val triples: Int? = null,
    val homeRuns: Int? = null,
    val rbi: Int? = null,
    val stolenBases: Int? = null,
    val baseOnBalls: Int? = null,
    val intentionalWalks: Int? = null,
    val strikeOuts: Int? = null,
    val leftOnBase: Int? = null,
    val avg: String? = null,
    val obp: String? = null,
    val slg: String? = null,
    val ops: String? = null,
    val wins: Int? = null,
    val losses: Int? = null,
    val saves: Int? = null,
    val inningsPitched: String? = null,
    val earnedRuns: Int? = null,
    val numberOfPitches: Int? = null,
    val whip: String? = null,
    val era: String? = null,
    val note: String? = null,
)
