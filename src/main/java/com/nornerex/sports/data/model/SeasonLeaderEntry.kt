/*
 * One ranked player row with the stat kept as text; games played and position default to null.
 */
package com.nornerex.sports.data.model

data class SeasonLeaderEntry(
    val rank: Int,
    val playerName: String,
    val team: String,
    val statValue: String,
    val gamesPlayed: Int? = null,
    val position: String? = null,
)
