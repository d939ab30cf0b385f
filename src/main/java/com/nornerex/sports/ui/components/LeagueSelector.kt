/*
 * Draws each league as a rounded text chip in one horizontally scrolling row and reports taps
 * through onSelect without holding any selection itself. The caller owns the selected league and
 * passes it back in. By default every League entry is listed, in declaration order.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.data.model.League
import com.nornerex.sports.ui.theme.OutlineDark
import com.nornerex.sports.ui.theme.accentColor

// Scrollable row of league chips; the selected chip takes its league's accent colour.
@Composable
fun LeagueSelector(
    selected: League,
    onSelect: (League) -> Unit,
    modifier: Modifier = Modifier,
    leagues: List<League> = League.entries,
) {
    // Scrolling is applied before padding, so the 12 dp side inset scrolls with the chips instead
    // of staying fixed at the edges.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selection is by equality with selected, so if selected is not in leagues no chip is
        // highlighted.
        leagues.forEach { league ->
            val isSelected = league == selected
            val accent = league.accentColor()
            // Clip comes before background so the fill follows the rounded shape, and clickable
            // sits before the inner padding so the whole padded chip is the touch target. A
            // selected chip gets bold text, its accent for text and border, and the accent at 15%
            // alpha as fill.
            Text(
                text = league.displayName,
                color = if (isSelected) accent else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(if (isSelected) accent.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surface)
                    .border(1.dp, if (isSelected) accent else OutlineDark, RoundedCornerShape(14.dp))
                    .clickable { onSelect(league) }
                    .padding(horizontal = 12.dp, vertical = 5.dp),
            )
        }
    }
}
