/*
 * Holds the box score screen's state: the loaded box score, the requested game, a preview game,
 * and the loading and error flags.
 */
package com.nornerex.sports.ui.boxscore

import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League

/**
 * Every field has a default, so BoxScoreUiState() gives an idle state with no box score and no
 * error.
 */
data class BoxScoreUiState(
    val box: BoxScore? = null,
    val league: League = League.ALL,
    val gameId: String = "",
    val navStatus: GameStatus = GameStatus.FINAL,
    val preview: Game? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
