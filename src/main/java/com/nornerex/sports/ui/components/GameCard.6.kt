package com.nornerex.sports.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.nornerex.sports.data.model.TeamScore

// One team's row in a game card: logo, abbreviation, possession marker,
// favourite star, record and score.
@Composable
private fun TeamRow(
    teamScore: TeamScore,
    accent: Color,
    highlight: Boolean,
    dimmed: Boolean,
    showScore: Boolean,
    isFavorite: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    hasPossession: Boolean = false
) {
    val nameColor = when {
        dimmed -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.onSurface
    }
    // Highlight is checked before dimmed, so a highlighted score keeps the accent colour even on a
    // dimmed row; the name colour ignores highlight.
    val scoreColor = when {
        highlight -> accent
        dimmed -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.onSurface
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Team logo on a translucent circular backdrop
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.35f)),
            contentAlignment = Alignment.Center
        ) {
            // The 11dp corner radius is half the 22dp size, which makes the clip a circle; change
            // both together.
            AsyncImage(
                model = teamScore.team.logoUrl,
                contentDescription = teamScore.team.fullName,
                modifier = Modifier.size(22.dp),
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The 48dp minimum keeps short abbreviations from pulling later items left; longer ones
        // still widen it.
        Text(
            text = teamScore.team.abbr,
            modifier = Modifier.widthIn(min = 48.dp),
            color = nameColor,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        // The marker has no fixed-width slot, so on the row with possession it pushes the star and
        // record right, out of line with the other row.
        if (hasPossession) {
            // Possession marker right after the team name.
            FootballStencil(
                modifier = Modifier.padding(end = 3.dp)
            )
        }
        // Fixed-width slot for the favourite star, kept even when empty so the
        // record lines up across rows. The star takes the accent colour.
        Box(
            modifier = Modifier.width(14.dp).padding(start = 2.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            if (isFavorite) {
                Text(text = "★", color = accent, fontSize = 12.sp)
            }
        }
        // A null record draws nothing and reserves no space, unlike the star slot.
        teamScore.record?.let { rec ->
            Text(
                text = rec,
                modifier = Modifier.padding(start = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp
            )
        }
        // The weighted spacer takes all leftover width, pinning the score to the trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        if (showScore) {
            FlashingScore(score = teamScore.score, color = scoreColor, accent = accent)
        }
    }
}
