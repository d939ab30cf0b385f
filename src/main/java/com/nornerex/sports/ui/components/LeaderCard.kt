/*
 * Renders a ranked list of leader entries as a rounded surface card. LeaderCard picks an accent
 * color, draws a thin stripe in it, then a header with the uppercased title and optional stat
 * label, a divider, and one LeaderRow per entry. The rank shown is the entry's list position plus
 * one, so the order of the list decides the ranks. LeaderRow lays out the rank, the player name
 * with an optional team, and the stat value string exactly as given.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.data.model.LeaderEntry
import com.nornerex.sports.data.model.League
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.statFont
import java.util.Locale

/**
 * Dense card showing a leader category: rows of rank, player, team, stat.
 * Optionally accepts a column-label that appears on the right.
 */
@Composable
fun LeaderCard(
    title: String,
    entries: List<LeaderEntry>,
    modifier: Modifier = Modifier,
    league: League? = null,
    accentOverride: Color? = null,
    statColumnLabel: String? = null,
) {
    // An empty list draws nothing at all, not even the title or the accent stripe, so callers get
    // no placeholder card.
    if (entries.isEmpty()) return

    // The override wins first, then the league's accent; with no override and a null league, the
    // theme's primary color is used.
    val accent = accentOverride ?: league?.accentColor() ?: MaterialTheme.colorScheme.primary

    Column(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // Top accent stripe
        Box(Modifier.fillMaxWidth().height(1.dp).background(accent))

        Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            // Header row: title + optional stat column label
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    title.uppercase(Locale.getDefault()),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.sp,
                )
                // SpaceBetween pushes this label to the right end, above the stat values; when it
                // is null the title stands alone at the left.
                statColumnLabel?.let {
                    Text(
                        it.uppercase(Locale.getDefault()),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.8.sp,
                    )
                }
            }

            Spacer(Modifier.height(4.dp))
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)
            Spacer(Modifier.height(4.dp))

            // The third entry shows rank 3. The 3dp gap goes only between rows, not after the last
            // one, because lastIndex is size minus one.
            entries.forEachIndexed { i, entry ->
                LeaderRow(rank = i + 1, entry = entry)
                if (i < entries.lastIndex) Spacer(Modifier.height(3.dp))
            }
        }
    }
}

@Composable
private fun LeaderRow(rank: Int, entry: LeaderEntry) {
    // padStart right-aligns single-digit ranks to two characters inside the fixed 18dp column, so
    // 7 becomes " 7" and lines up under 10.
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rank
        Text(
            rank.toString().padStart(2, ' '),
            Modifier.width(18.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 11.sp,
            fontFamily = statFont,
        )
        // Player + team
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            // Weight with fill = false lets a long name shrink and end in an ellipsis. A short
            // name keeps its natural width, so the team text follows right after it instead of
            // sitting at the far edge.
            Text(
                entry.playerName,
                Modifier.weight(1f, fill = false),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A blank team string, whether empty or whitespace only, skips both the spacer and the
            // team text.
            if (entry.team.isNotBlank()) {
                Spacer(Modifier.width(5.dp))
                Text(
                    entry.team,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
        }
        // The weighted player column takes all the space left over, so the stat values, kept at
        // their natural width, end flush at the right edge of every row.
        Spacer(Modifier.width(10.dp))
        // Stat value
        Text(
            entry.statValue,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = statFont,
        )
    }
}
