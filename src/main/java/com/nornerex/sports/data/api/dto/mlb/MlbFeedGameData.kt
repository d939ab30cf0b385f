/*
 * Holds the game-level section of an MLB feed, decoded by kotlinx.serialization into optional
 * nested parts and a string-keyed player map.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the input decodes to null, or an empty map
 * for players, instead of failing.
 */
@Serializable
data class MlbFeedGameData(
    val datetime: MlbFeedDatetime? = null,
    val status: MlbStatus? = null,
    val teams: MlbFeedTeams? = null,
    val players: Map<String, MlbFeedPlayerInfo> = emptyMap(),
    val probablePitchers: MlbProbablePitchers? = null,
    val weather: MlbWeather? = null,
    val venue: MlbVenueRef? = null,
)
