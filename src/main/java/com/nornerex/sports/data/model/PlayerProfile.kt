/*
 * Bundles a player's league, id, bio and list of stat tables.
 */
package com.nornerex.sports.data.model

data class PlayerProfile(
    val league: League,
    val playerId: Long,
    val bio: PlayerBio,
    val tables: List<PlayerProfileTable>,
)
