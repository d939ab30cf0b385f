package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * One team's row in a standings record. Ranks and games back are text as the service sends them
 * ("1", "-", "2.5", "+1.0").
 */
@Serializable
data class MlbTeamRecord(
    val team: MlbTeamRef,
    val wins: Int? = null,
    val losses: Int? = null,
    val winningPercentage: String? = null,
    val divisionRank: String? = null,
    val wildCardRank: String? = null,
    val gamesBack: String? = null,
    val wildCardGamesBack: String? = null,
    val streak: MlbStreak? = null,
    val records: MlbSplitRecords? = null,
    val clinchIndicator: String? = null,
)
