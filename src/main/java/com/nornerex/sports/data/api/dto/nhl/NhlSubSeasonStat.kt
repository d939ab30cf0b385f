/*
 * Holds one player's stats for a sub-season, with skater and goalie fields in a single
 * serializable type, so either kind of row decodes into it.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a row that lacks a key still decodes, and callers must
 * null-check each stat before use.
 */
@Serializable
data class NhlSubSeasonStat(
    val gamesPlayed: Int? = null,
    // Skater
    val goals: Int? = null,
    val assists: Int? = null,
    val points: Int? = null,
    val plusMinus: Int? = null,
    val pim: Int? = null,
    val shots: Int? = null,
    val powerPlayGoals: Int? = null,
    val gameWinningGoals: Int? = null,
    val shootingPctg: Double? = null,
    // Goalie
    val wins: Int? = null,
    val losses: Int? = null,
    val otLosses: Int? = null,
    val shutouts: Int? = null,
    val savePctg: Double? = null,
    val goalsAgainstAvg: Double? = null,
)
