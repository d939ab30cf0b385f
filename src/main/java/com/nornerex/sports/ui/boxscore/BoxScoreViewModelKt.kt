package com.nornerex.sports.ui.boxscore

import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus

/**
 * Apply the navigation-passed status when the backend didn't report one
 * (see [BoxScore.statusKnown]).
 */
internal fun BoxScore.resolveStatus(navStatus: GameStatus): BoxScore =
    if (statusKnown) this else copy(status = navStatus, statusKnown = true)

/** Adapt a box score to the shared poll-rate policy. */
internal fun BoxScore.asGame(): Game = Game(
    gameId = gameId,
    league = league,
    status = status,
    scheduledTimeMs = null,
    away = away,
    home = home,
    period = period,
    clock = clock,
)
