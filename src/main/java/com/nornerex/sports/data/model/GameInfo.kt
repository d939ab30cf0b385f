/*
 * Holds optional pre-game details for one game; every field defaults to null.
 */
package com.nornerex.sports.data.model

data class GameInfo(
    val venue: String? = null,
    val startTime: String? = null,
    val probableAwayPitcher: String? = null,
    val probableHomePitcher: String? = null,
    val weather: String? = null,
)
