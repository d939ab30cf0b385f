package com.nornerex.sports.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.ui.scores.teamFavoriteId
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.oledPanel

@Composable
fun GameCard(
    game: Game,
    showLeagueStrip: Boolean,
    /** Favourite team ids, as built by teamFavoriteId. */
    favorites: Set<String>,
    onClick: () -> Unit,
    onToggleFavorite: (League, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Built with the same teamFavoriteId as the set, so the two ids match.
    val awayFav = teamFavoriteId(game.league, game.away.team.abbr) in favorites
    val homeFav = teamFavoriteId(game.league, game.home.team.abbr) in favorites
    val haptics = LocalHapticFeedback.current
    // Remembered so the callback keeps the same identity across recompositions until the haptics
    // or the callback change. The haptic pulse fires before the toggle is passed on.
    val toggleFavorite: (League, String) -> Unit = remember(haptics, onToggleFavorite) {
        { league: League, abbr: String ->
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            onToggleFavorite(league, abbr)
        }
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .oledPanel(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
    ) {
        // Thin league-colour accent on the left edge, only when strips are shown.
        if (showLeagueStrip) {
            Box(
                Modifier
                    .width(3.dp)
                    .fillMaxHeight()
                    .height(72.dp)
                    .background(accentColor(game.league)),
            )
        }
        Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp).fillMaxWidth()) {
            val started = game.status.hasStarted
            // A missing score counts as 0, so once the game has started a side with a score beats
            // one without. A tie, or a game not yet started, marks neither side as the winner.
            val awayWin = started && (game.away.score ?: 0) > (game.home.score ?: 0)
            val homeWin = started && (game.home.score ?: 0) > (game.away.score ?: 0)
            // Live MLB games use their own rows, so no possession markers are shown there.
            if (game.league == League.MLB && game.status == GameStatus.LIVE) {
                MlbLiveScoreRows(game, awayWin, homeWin, awayFav, homeFav, onClick, toggleFavorite)
            } else {
                // Possession is marked only while the game is LIVE.
                val awayBall = game.status == GameStatus.LIVE &&
                    game.footballSituation?.possessionAbbr == game.away.team.abbr
                val homeBall = game.status == GameStatus.LIVE &&
                    game.footballSituation?.possessionAbbr == game.home.team.abbr
                // Keyed on the game so the bound abbreviation follows the game shown.
                TeamRow(game.away, accentColor(game.league), awayWin, homeWin, started, awayFav, onClick, remember(toggleFavorite, game) { { toggleFavorite(game.league, game.away.team.abbr) } }, awayBall)
                Spacer(Modifier.height(4.dp))
                // Mirrors the away row with winner and loser swapped.
                TeamRow(game.home, accentColor(game.league), homeWin, awayWin, started, homeFav, onClick, remember(toggleFavorite, game) { { toggleFavorite(game.league, game.home.team.abbr) } }, homeBall)
            }

            Spacer(Modifier.height(4.dp))
            StatusLine(game, showLeagueStrip)
            // Live situation under the status line, tinted by the league accent:
            // the football field line when a football situation is known,
            // otherwise the plain situation text.
            if (game.status == GameStatus.LIVE) {
                // Copied to a local so the null check below smart-casts it.
                val football = game.footballSituation
                if (football != null) {
                    Spacer(Modifier.height(3.dp))
                    NflFieldLine(
                        situation = football,
                        situationText = game.situation,
                        awayAbbr = game.away.team.abbr,
                        homeAbbr = game.home.team.abbr,
                        accent = accentColor(game.league),
                    )
                } else if (game.situation != null) {
                    Spacer(Modifier.height(3.dp))
                    SituationLine(
                        situation = game.situation,
                        possessionAbbr = game.possessionAbbr,
                        accent = accentColor(game.league),
                    )
                }
            }
        }
    }
}
