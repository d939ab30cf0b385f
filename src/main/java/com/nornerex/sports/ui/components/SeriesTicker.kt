/*
 * Lays out playoff series as fixed-width cells in a lazily composed row. Each cell shows the round
 * label, then one line per team with an optional seed and its wins so far. The team with strictly
 * more wins is drawn in the brighter onSurface colour, and a tied series leaves both lines dimmed.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.data.model.Series
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.oledPanel
import com.nornerex.sports.ui.theme.statFont

// Horizontal strip of playoff series: round, both teams with their seeds, and series wins.
@Composable
fun SeriesTicker(
    series: List<Series>,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Keys join the league name and series id, so equal ids from different leagues still give
        // distinct keys; LazyRow needs every key to be unique.
        items(series, key = { "${it.league.name}:${it.id}" }) { SeriesCell(it) }
    }
}

@Composable
private fun SeriesCell(series: Series) {
    val accent = series.league.accentColor()
    Column(
        modifier = Modifier
            .width(112.dp)
            .oledPanel(RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 5.dp),
    ) {
        // The label falls back to the round number when no abbreviation is given, e.g. round 2
        // shows R2.
        Text(
            text = series.seriesAbbrev ?: "R${series.round}",
            color = accent,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
        )
        // The bracket's top seed is the first (away) side, the bottom seed the second (home) side.
        SeriesTeamRow(series.awayTeam, series.topSeedRankAbbrev ?: series.topSeedRank?.toString(), series.awayWins, series.awayWins > series.homeWins)
        // Seeds prefer the abbreviation, then the numeric rank as text; with neither, the seed is
        // null and no seed text is drawn.
        SeriesTeamRow(series.homeTeam, series.bottomSeedRankAbbrev ?: series.bottomSeedRank?.toString(), series.homeWins, series.homeWins > series.awayWins)
    }
}

@Composable
private fun SeriesTeamRow(team: Team, seed: String?, wins: Int, leading: Boolean) {
    // Example: wins of 3 and 1 brighten the first line only, while at 2 and 2 neither side is
    // leading.
    val color = if (leading) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A missing seed leaves no gap, so the abbreviation starts the row.
        seed?.let {
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 9.sp, fontFamily = statFont)
            Spacer(Modifier.width(4.dp))
        }
        Text(team.abbr, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        // The weighted spacer pushes the win count to the right edge of the 112 dp cell.
        Spacer(Modifier.weight(1f))
        Text(wins.toString(), color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = statFont)
    }
}
