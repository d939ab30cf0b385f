package com.nornerex.sports.data.model

import kotlinx.datetime.Instant

/**
 * One game for any league: only the id, league, status, start time and both scores must be given,
 * and every sport-specific field defaults to null or an empty set. Equality compares every field,
 * so a changed clock alone makes two snapshots unequal.
 */
data class Game(
    val id: String,
    val league: League,
    val status: GameStatus,
    val startTime: Instant?,
    val away: TeamScore,
    val home: TeamScore,
    /**
     * Free-text period indicator from the source.
     */
    val period: String? = null,
    /**
     * Game clock string when available. Null when not reported.
     */
    val clock: String? = null,
    /**
     * Short situation flag.
     */
    val situation: String? = null,
    /**
     * An abbreviation of the team currently in possession, where the source reports it.
     */
    val possessionAbbr: String? = null,
    /**
     * Structured football status.
     */
    val footballSituation: FootballSituation? = null,
    /**
     * Identifier of the series the game belongs to, if any.
     */
    val seriesId: String? = null,
    val venue: String? = null,
    /** Shots on goal. */
    val awaySog: Int? = null,
    val homeSog: Int? = null,
    /** Probable starting pitcher. */
    val awayProbablePitcher: String? = null,
    val homeProbablePitcher: String? = null,
    /** Bases currently occupied. Empty when bases are empty. */
    val basesOccupied: Set<String> = emptySet(),
    /** Ball/strike count. */
    val balls: Int? = null,
    val strikes: Int? = null,
    val outs: Int? = null,
)
