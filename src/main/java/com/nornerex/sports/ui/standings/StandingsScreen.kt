/*
 * Shows standings tables for the chosen competition. A league selector and an MLB-only view toggle
 * send choices to the view model, and the body is picked from its loading, error and standings
 * fields. Each group becomes a card from GroupTable. GroupTable measures one width per column and
 * passes that list to every TeamRow, so header labels and row values line up. Rows are fixed-width
 * cells right of a weighted team cell, inside a horizontal scroll when the columns do not fit.
 */
package com.nornerex.sports.ui.standings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.MlbStandingsView
import com.nornerex.sports.data.model.StandingsGroup
import com.nornerex.sports.data.model.StandingsRow
import com.nornerex.sports.ui.components.CenteredMessageContent
import com.nornerex.sports.ui.components.LeagueSelector
import com.nornerex.sports.ui.leaders.ModePill
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.statFont
import com.nornerex.sports.ui.theme.statLabelStyle

/** League chips, the MLB Divisions / Wild Card toggle and one table per standings group. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StandingsScreen(
    viewModel: StandingsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val standings = state.standings
    // The accent follows the selected league and colours the spinner, the toggle, group labels,
    // clinch marks and the cut line.
    val accent = state.selectedLeague.accentColor()

    Column(Modifier.fillMaxSize()) {
        // ALL has no table (the ViewModel ignores it), and racing has no standings here.
        LeagueSelector(
            selected = state.selectedLeague,
            onSelect = viewModel::selectLeague,
            leagues = League.competitions,
        )
        // The view toggle is composed only for MLB; other leagues go straight to the divider.
        if (state.selectedLeague == League.MLB) {
            MlbViewToggle(state.mlbView, accent, viewModel::selectMlbView)
        }
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)

        // Standings reset to null on every new selection, so the spinner and the error take the
        // screen only then; a refresh over a table keeps it and shows the pull indicator.
        PullToRefreshBox(
            isRefreshing = state.isLoading && standings != null,
            onRefresh = viewModel::refresh,
            modifier = Modifier.weight(1f),
        ) {
            when {
                // The spinner needs both loading and no standings. A reload over a shown table
                // falls to the later branches.
                state.isLoading && standings == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = accent)
                }
                // An error takes the screen only without standings; with a table still held the
                // error is not shown and the table stays.
                state.error != null && standings == null -> LazyColumn(Modifier.fillMaxSize()) {
                    item { CenteredMessageContent(isError = true, title = "Couldn't load standings", subtitle = state.error ?: "") }
                }
                // Also hit when the standings have zero groups, since all on an empty list is
                // true.
                standings == null || standings.groups.all { it.rows.isEmpty() } -> LazyColumn(Modifier.fillMaxSize()) {
                    item {
                        CenteredMessageContent(
                            isError = false,
                            title = "No standings",
                            subtitle = "No table for ${state.selectedLeague.displayName} yet",
                        )
                    }
                }
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // One card per group, in the order the groups arrive.
                    items(standings.groups) { group -> GroupTable(group, accent) }
                }
            }
        }
    }
}

@Composable
private fun MlbViewToggle(selected: MlbStandingsView, accent: Color, onSelect: (MlbStandingsView) -> Unit) {
    Row(
        Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Every MlbStandingsView value gets a pill, highlighted by equality with the selected
        // view.
        MlbStandingsView.entries.forEach { view ->
            ModePill(view.label, view == selected, accent) { onSelect(view) }
        }
    }
}

// One card: the group's label, a header row of its columns, then its rows; a line in the accent
// colour sits under the first cutAfterRow rows.
@Composable
private fun GroupTable(group: StandingsGroup, accent: Color) {
    // Each column is as wide as its longest entry in the stat font, plus a gap.
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // The longest text is picked by character count, not by measured width, then measured once.
    // The list always holds the header, so maxBy never sees an empty list. Example: header "PCT"
    // with values ".617" and ".500" measures ".617", then adds 8dp.
    val widths = group.columns.indices.map { i ->
        val longest = (group.rows.map { it.values.getOrElse(i) { "" } } + group.columns[i]).maxBy { it.length }
        with(density) { measurer.measure(longest, statLabelStyle).size.width.toDp() } + 8.dp
    }
    BoxWithConstraints(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 10.dp, vertical = 8.dp),
    ) {
        // On a narrow screen the table keeps room for the team names and scrolls sideways.
        val tableWidth = maxOf(maxWidth, widths.fold(TEAM_MIN_WIDTH) { sum, w -> sum + w })
        // The table is the box width or TEAM_MIN_WIDTH plus all column widths, whichever is
        // larger. Five 40dp columns give 320dp; in a 300dp box the table is 320dp and scrolls by
        // 20dp.
        Column(Modifier.horizontalScroll(rememberScrollState()).width(tableWidth)) {
            Row(Modifier.padding(bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                // The label takes weight(1f), the width left after the fixed columns, as the team
                // cell does in TeamRow, so the header columns sit over the values.
                Text(
                    group.label.uppercase(), color = accent, style = statLabelStyle, fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
                group.columns.forEachIndexed { i, col ->
                    Text(
                        col, color = MaterialTheme.colorScheme.onSurfaceVariant, style = statLabelStyle,
                        textAlign = TextAlign.End, maxLines = 1, modifier = Modifier.width(widths[i]),
                    )
                }
            }
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)
            group.rows.forEachIndexed { index, row ->
                TeamRow(row, widths, accent)
                // index + 1 counts rows drawn so far, so cutAfterRow 6 puts the line after the
                // sixth row. No line follows the last row, even when cutAfterRow equals the row
                // count.
                if (index + 1 == group.cutAfterRow && index < group.rows.lastIndex) {
                    HorizontalDivider(thickness = 1.dp, color = accent.copy(alpha = 0.7f))
                }
            }
        }
    }
}

@Composable
private fun TeamRow(row: StandingsRow, widths: List<Dp>, accent: Color) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null rank still takes 22dp, so logos and names line up with ranked rows.
        Text(
            row.rank?.toString() ?: "", Modifier.width(22.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp, fontFamily = statFont,
        )
        AsyncImage(model = row.team.logoUrl, contentDescription = row.team.fullName, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        // The name cell takes the row's spare width. The abbreviation uses weight(1f, fill =
        // false), so it shrinks and ellipsizes only when space runs out, and the clinch mark stays
        // right after it.
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            Text(
                row.team.abbr, Modifier.weight(1f, fill = false),
                color = MaterialTheme.colorScheme.onSurface, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // Clinch mark as the feed sends it ("x", "y", "z", "e", ...).
            row.clinch?.let {
                Spacer(Modifier.width(4.dp))
                Text(it, color = accent, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = statFont)
            }
        }
        // A value past the end of widths falls back to 32dp instead of failing on the index.
        row.values.forEachIndexed { i, value ->
            Text(
                value, Modifier.width(widths.getOrElse(i) { 32.dp }),
                color = MaterialTheme.colorScheme.onSurface, fontSize = 11.sp, fontFamily = statFont,
                textAlign = TextAlign.End, maxLines = 1,
            )
        }
    }
}

// Rank, logo and a team name of about nine letters.
private val TEAM_MIN_WIDTH = 120.dp
