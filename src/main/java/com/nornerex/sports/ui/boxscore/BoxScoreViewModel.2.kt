package com.nornerex.sports.ui.boxscore

import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus

/** Fills in [navStatus] when the box score itself doesn't carry a known status. */
private fun BoxScore.resolveStatus(navStatus: GameStatus): BoxScore =
    if (statusKnown) this else copy(status = navStatus, statusKnown = true)

/** The box score's header fields as a [Game]; everything else keeps its default. */
private fun BoxScore.asGame(): Game =
    Game(gameId, league, status, null, away, home, period, clock)
