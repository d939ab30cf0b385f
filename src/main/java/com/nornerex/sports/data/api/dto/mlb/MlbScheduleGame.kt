package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**  A game as returned by the schedule feed — richer than [MlbGame]: it carries the series
 *  context (series description / number / game-x-of-y) plus the linescore and venue.
 *
 *  All fields past `teams` are optional. */
@Serializable
data class MlbScheduleGame(
    val gamePk: Long,
    val gameDate: String? = null,
    val status: MlbStatus,
    val teams: MlbTeams,
    /** Free-text description of the series this game belongs to, if any. */
    val seriesDescription: String? = null,
    val seriesNumber: Int? = null,
    val gamesInSeries: Int? = null,
    /** Which game of the series THIS one is ("Game 3 of a 5-game series" = 3). */
    val currentGameInSeries: Int? = null,
    /** Inning / score block, when present. */
    val linescore: MlbScheduleLinescore? = null,
    val venue: MlbVenueRef? = null,
)
