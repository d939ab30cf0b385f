package com.nornerex.sports.data.model

/**
 * The live situation of a game in progress.
 */
data class LiveSituation(
    /** Ball-strike count, once known. */
    val count: String? = null,
    val outs: Int? = null,
    val basesOccupied: Set<String> = emptySet(),
    val currentBatter: String? = null,
    val currentPitcher: String? = null,
    val dueUp: List<String> = emptyList(),
    val awayAdvantage: String? = null,
    val homeAdvantage: String? = null,
    val pitches: List<PitchEvent> = emptyList(),
)
