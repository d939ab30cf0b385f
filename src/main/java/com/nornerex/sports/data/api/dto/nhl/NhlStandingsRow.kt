package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * One team's row in the standings; every field defaults to null.
 */
@Serializable
data class NhlStandingsRow(
    val divisionName: String? = null,
    val divisionSequence: Int? = null,
    val teamName: NhlLocalized? = null,
    val teamCommonName: NhlLocalized? = null,
    val teamAbbrev: NhlLocalized? = null,
    val teamLogo: String? = null,
    val gamesPlayed: Int? = null,
    val wins: Int? = null,
    val losses: Int? = null,
    val otLosses: Int? = null,
    val points: Int? = null,
    val l10Wins: Int? = null,
    val l10Losses: Int? = null,
    val l10OtLosses: Int? = null,
    val streakCode: String? = null,
    val streakCount: Int? = null,
    val clinchIndicator: String? = null,
)
