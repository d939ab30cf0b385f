/*
 * Groups optional match facts, team stats, string-keyed player stats and lineup decoded from JSON;
 * each section left out of the input stays null.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobContent(
    val matchFacts: FotMobMatchFacts? = null,
    val stats: FotMobTeamStatsContainer? = null,
    val playerStats: Map<String, FotMobPlayerStats>? = null,
    val lineup: FotMobLineup? = null,
)
