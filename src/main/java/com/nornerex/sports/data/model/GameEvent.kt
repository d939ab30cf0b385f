/*
 * Holds one event from a game in any league: shared fields first, then league-specific fields that
 * default to null, false or empty when unused.
 */
package com.nornerex.sports.data.model

/**
 * As a data class, equality and copy cover every field, including both lists.
 */
data class GameEvent(
    val id: String,
    val league: League,
    val type: GameEventType,
    val period: String,
    val time: String? = null,
    val teamAbbr: String? = null,
    val title: String,
    val description: String? = null,
    // MLB per-play fields
    val batter: String? = null,
    val batterId: Long? = null,
    val pitcher: String? = null,
    val pitcherId: Long? = null,
    val rbi: Int? = null,
    val awayScoreAfter: Int? = null,
    val homeScoreAfter: Int? = null,
    val isScoringPlay: Boolean = false,
    // NHL fields
    val penaltyMinutes: Int? = null,
    val assists: List<String> = emptyList(),
    val strength: String? = null,
    // MLB pitch-by-pitch sequence for this at-bat.
    val pitches: List<PitchEvent> = emptyList(),
)
