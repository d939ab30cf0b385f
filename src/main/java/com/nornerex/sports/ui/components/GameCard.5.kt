package com.nornerex.sports.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.TeamScore
import com.nornerex.sports.ui.theme.statFont

@Composable
private fun MlbBaseState(game: Game) {
    // Null outs count as zero, so a game without out data still shows a full count.
    val outs = game.outs ?: 0
    val noCount = outs >= 3 // between half-innings: only the outs are shown
    val countText = if (noCount) {
        "O$outs"
    } else {
        // Missing balls or strikes show as zero, e.g. "B0 S2 O1".
        val ballsCount = game.balls ?: 0
        val strikesCount = game.strikes ?: 0
        "B$ballsCount S$strikesCount O$outs"
    }
    // A 48dp width minus 4dp padding per side leaves 40dp for the 32dp diamond.
    Column(
        modifier = Modifier
            .width(48.dp)
            .padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BaseballBaseDiamond(
            basesOccupied = game.basesOccupied,
            width = 32.dp,
            height = 22.dp
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = countText,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 9.sp,
            fontFamily = statFont,
            maxLines = 1
        )
    }
}

@Composable
private fun ScoreText(teamScore: TeamScore, accent: Color, highlight: Boolean, dimmed: Boolean) {
    // Order matters: highlight is checked first, so a score both highlighted and dimmed takes the
    // accent color.
    val scoreColor = when {
        highlight -> accent
        dimmed -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.onSurface
    }
    // The glow always uses the accent, even when the score text itself is dimmed.
    FlashingScore(score = teamScore.score, color = scoreColor, glowColor = accent)
}
