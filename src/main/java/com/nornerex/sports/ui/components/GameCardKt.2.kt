package com.nornerex.sports.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.League
import com.nornerex.sports.ui.theme.accentColor

@Composable
private fun MlbLiveScoreRows(
    game: Game,
    awayWin: Boolean,
    homeWin: Boolean,
    awayFav: Boolean,
    homeFav: Boolean,
    onClick: () -> Unit,
    onToggleFavorite: (League, String) -> Unit,
) {
    // Layout: [ away / home team identity ] [ base state ] [ away / home scores ].
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the team column all leftover width, so the base state and score column
        // keep their own sizes and stay pinned right.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each favorite callback is remembered per handler and game, so a new lambda is built
            // only when one of them changes; each binds its own team's abbreviation.
            TeamIdentity(game.away, accentColor(game.league), homeWin, awayFav, onClick, remember(onToggleFavorite, game) { { onToggleFavorite(game.league, game.away.team.abbr) } })
            // Same 4.dp gap as the score column.
            Spacer(Modifier.height(4.dp))
            TeamIdentity(game.home, accentColor(game.league), awayWin, homeFav, onClick, remember(onToggleFavorite, game) { { onToggleFavorite(game.league, game.home.team.abbr) } })
        }

        MlbBaseState(game)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            ScoreText(game.away, accentColor(game.league), awayWin, homeWin)
            Spacer(Modifier.height(4.dp))
            // Own win flag first, opponent's second, swapped against the away row above.
            ScoreText(game.home, accentColor(game.league), homeWin, awayWin)
        }
    }
}
