/*
 * Shows season stat leaders for one league from a single state flow of the view model. The layout
 * is a league selector, a row with stat-type pills and the season label, an optional row of mode
 * pills, and a body that is a spinner, an error, an empty message or the leader cards. Every tap
 * goes back to the view model through method references (selectLeague, selectStatType, selectMode,
 * refresh, loadMore). The screen then redraws from the new state and keeps none of its own. Pills
 * lays out a scrolling row of ModePill for any option type.
 */
package com.nornerex.sports.ui.season

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.nornerex.sports.data.model.LeaderEntry
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.StatType
import com.nornerex.sports.ui.components.CenteredMessageContent
import com.nornerex.sports.ui.components.LeaderCard
import com.nornerex.sports.ui.components.LeagueSelector
import com.nornerex.sports.ui.leaders.ModePill
import com.nornerex.sports.ui.theme.accentColor

// ── Season Leaders Screen ─────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeasonLeadersScreen(
    viewModel: SeasonLeadersViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // screen stops reading state in the background and picks up the latest value on return.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val league = state.selectedLeague
    // One accent per league, computed on each recomposition and shared by the pills, spinner and
    // Load more button.
    val accent = league.accentColor()

    Column(Modifier.fillMaxSize()) {
        LeagueSelector(
            selected = league,
            onSelect = viewModel::selectLeague,
            leagues = League.withLeaders,
        )
        // Regular season / playoffs (hidden where the league has one stat type), then the season.
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (state.showStatTypeToggle) {
                // Every StatType value is offered; each pill's text comes from displayLabel().
                Pills(StatType.entries, state.selectedStatType, { it.displayLabel() }, accent, viewModel::selectStatType)
            }
            Text(
                state.season,
                Modifier.padding(horizontal = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
            )
        }
        // With modes the column shows divider, pills, divider; without them only the divider below
        // remains.
        if (state.availableModes.isNotEmpty()) {
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)
            Pills(state.availableModes, state.selectedMode, { it.displayLabel }, accent, viewModel::selectMode)
        }
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)

        // The spinner covers a first load; with categories on screen a reload shows as the refresh.
        PullToRefreshBox(
            isRefreshing = state.isLoading && state.categories.isNotEmpty(),
            onRefresh = viewModel::refresh,
            modifier = Modifier.weight(1f),
        ) {
            // Branch order matters: a first load wins, then any non-null error, even if categories
            // are still held, then the empty message, and only then the list.
            when {
                // Loading with categories already shown falls through to the list, so the table
                // stays while the pull indicator spins.
                state.isLoading && state.categories.isEmpty() ->
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = accent)
                    }
                state.error != null -> LazyColumn(Modifier.fillMaxSize()) {
                    item { CenteredMessageContent(true, "Couldn't load leaders", state.error.orEmpty()) }
                }
                // Failed requests drop their categories, so an empty list also stands for a feed
                // that could not be read.
                state.categories.isEmpty() -> LazyColumn(Modifier.fillMaxSize()) {
                    item {
                        CenteredMessageContent(
                            false,
                            "No season leaders",
                            "No leaders for ${league.displayName} ${state.selectedStatType.displayLabel()}. Pull to refresh.",
                        )
                    }
                }
                else -> LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // The list shows visibleCategories, not all categories, and is keyed by label.
                    // Labels must be unique within it, because LazyColumn rejects duplicate keys.
                    items(state.visibleCategories, key = { it.label }) { category ->
                        LeaderCard(
                            title = category.label,
                            entries = category.entries.map {
                                // Each entry is rebuilt as a LeaderEntry, with the league and
                                // category label taken from the enclosing values rather than from
                                // the entry.
                                LeaderEntry(it.playerName, it.team, league, category.label, it.statValue)
                            },
                            league = league,
                        )
                    }
                    // Load more is the last item and appears only while hasMore is set. loadMore
                    // leaves it to the view model to grow visibleCategories.
                    if (state.hasMore) item {
                        TextButton(onClick = viewModel::loadMore, modifier = Modifier.fillMaxWidth()) {
                            Text("Load more", color = accent)
                        }
                    }
                }
            }
        }
    }
}

// Pill row of the Leaders screen's mode pills.
@Composable
private fun <T> Pills(
    options: List<T>,
    selected: T,
    label: (T) -> String,
    accent: Color,
    onSelect: (T) -> Unit,
) {
    // horizontalScroll lets options wider than the screen scroll instead of wrapping or clipping.
    Row(
        Modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Highlighting uses equality with selected. If selected is not among options, no pill is
        // highlighted.
        options.forEach { option ->
            ModePill(label(option), option == selected, accent) { onSelect(option) }
        }
    }
}
