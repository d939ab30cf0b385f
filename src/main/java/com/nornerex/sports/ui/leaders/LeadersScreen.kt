/*
 * Builds the leaders tab by collecting the ViewModel's UI state and drawing, top to bottom, a
 * league selector, a week or day strip, optional mode pills and a pull-to-refresh body. Each user
 * choice goes to the ViewModel through a remembered callback, and the new state comes back through
 * uiState to trigger recomposition. LeadersBody shows one of four things: a spinner, an error, an
 * empty message or the category cards. Loading and errors are split on whether leaders already
 * exist. A reload over loaded data shows only the refresh indicator, and its errors are hidden
 * behind the old list.
 */
package com.nornerex.sports.ui.leaders

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.nornerex.sports.data.model.LeaderEntry
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.ui.components.CenteredMessageContent
import com.nornerex.sports.ui.components.DateStrip
import com.nornerex.sports.ui.components.LeaderCard
import com.nornerex.sports.ui.components.LeagueSelector
import com.nornerex.sports.ui.components.WeekStrip
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.OutlineDark

// ── Leaders Screen ────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeadersScreen(
    viewModel: LeadersViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen does not consume updates while it is in the background.
    val state      by viewModel.uiState.collectAsStateWithLifecycle()
    val leaders    = state.leaders
    // Before anything loads, leaders is null and this becomes an empty map. When neither loading
    // nor error applies, LeadersBody then shows the empty message, because all on an empty
    // collection is true.
    val categories = leaders?.categories ?: emptyMap()
    val league     = state.selectedLeague
    // The accent is only handed to the mode pills; the other components receive the league itself.
    val accent     = league.accentColor()

    Column(
        modifier            = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 1. League selector — restricted to the leagues that have leaders;
        //    picking ALL is ignored.
        LeagueSelector(
            selected  = league,
            onSelect  = remember(viewModel) {
                { l: League -> if (l != League.ALL) viewModel.selectLeague(l) }
            },
            leagues   = League.withLeaders,
        )

        // 2. Week selector when the state has weeks, otherwise a day selector.
        val week = state.weeks?.firstOrNull { state.selectedDate in it }
        // The week above is the first one containing selectedDate, and it may be null if none
        // contains it, leaving the strip with no selection. state is a delegated local, so the
        // null check here cannot smart-cast state.weeks, which is why the strip uses !!.
        if (state.weeks != null) {
            WeekStrip(
                weeks      = state.weeks!!,
                selected   = week,
                onSelect   = remember(viewModel) { viewModel::selectWeek },
            )
        } else {
            // Date-based strip when there are no weeks
            DateStrip(
                selected     = state.selectedDate,
                onSelect     = remember(viewModel) { viewModel::selectDate },
            )
        }

        // 3. Mode pills (only when modes are available)
        if (state.availableModes.isNotEmpty()) {
            // This divider only appears with the pills, while the one below always separates the
            // header from the content.
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)
            ModePills(
                modes       = state.availableModes,
                selected    = state.selectedMode,
                accentColor = accent,
                onSelect    = remember(viewModel) { viewModel::selectMode },
            )
        }

        // The content area below takes weight(1f), so it fills whatever height the header rows
        // leave.
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outline)

        // 4. Content
        PullToRefreshBox(
            isRefreshing = state.isLoading && leaders != null,
            onRefresh    = remember(viewModel) { viewModel::refresh },
            modifier     = Modifier.weight(1f),
        ) {
            // Example: leaders are loaded, then a refresh fails. isLoading is false and error is
            // non-null, but leaders is non-null. That makes isInitialLoading false and error null,
            // so the existing list stays on screen.
            LeadersBody(
                isInitialLoading      = state.isLoading && leaders == null,
                error                 = state.error.takeIf { leaders == null },
                categories            = categories,
                league                = league,
            )
        }
    }
}

@Composable
private fun LeadersBody(
    isInitialLoading: Boolean,
    error: String?,
    categories: Map<String, List<LeaderEntry>>,
    league: League,
) {
    // Branch order sets priority: a first load beats an error, which beats the empty check. An
    // error with no data therefore never shows the empty message.
    when {
        isInitialLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
        }
        // The error and empty messages sit inside a LazyColumn so the child is scrollable.
        // PullToRefreshBox reads the pull gesture through nested scrolling, so the user can still
        // pull to retry.
        error != null -> LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { LeadersErrorContent(error) }
        }
        // Every category list being empty is treated as "no data".
        categories.values.all { it.isEmpty() } -> LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { EmptyLeadersContent() }
        }
        else -> LazyColumn(
            modifier            = Modifier.fillMaxSize(),
            contentPadding      = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The entries are copied to a list for index access, and cards appear in the map's
            // iteration order. Category names serve as keys, and LazyColumn requires unique keys,
            // which map keys always are.
            val list = categories.entries.toList()
            items(
                count = list.size,
                key   = { list[it].key },
            ) { i ->
                val (catName, topFive) = list[i]
                // A category whose list is empty still gets a card here, as long as some other
                // category has entries.
                LeaderCategory(
                    categoryName = catName,
                    topFive      = topFive,
                    league       = league,
                )
            }
            // The footer is a single extra item after the last category, so it scrolls with the
            // list rather than staying pinned.
            item { LeadersListFooter() }
        }
    }
}

/**
 * With an empty topFive, firstOrNull gives a null column label rather than throwing.
 */
@Composable
private fun LeaderCategory(
    categoryName: String,
    topFive: List<LeaderEntry>,
    league: League,
) {
    // Every entry of a category carries the same stat label, so the first names the column.
    LeaderCard(
        title           = categoryName,
        entries         = topFive,
        league          = league,
        statColumnLabel = topFive.firstOrNull()?.statLabel,
    )
}

@Composable
private fun EmptyLeadersContent() {
    // isError is false, so the shared message layout shows this as a neutral state rather than a
    // failure.
    CenteredMessageContent(
        isError  = false,
        title    = "No leaders",
        subtitle = "No player stats for this day yet",
    )
}

@Composable
private fun LeadersErrorContent(error: String) {
    // The error string from state is shown verbatim as the subtitle.
    CenteredMessageContent(
        isError  = true,
        title    = "Couldn't load leaders",
        subtitle = error,
    )
}

@Composable
private fun LeadersListFooter() {
    Text(
        text     = "From the box scores of the day's games",
        color    = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 10.sp,
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        textAlign = TextAlign.Center,
    )
}

// ── Mode pills ────────────────────────────────────────────────────────────────

@Composable
private fun ModePills(
    modes       : List<LeadersMode>,
    selected    : LeadersMode,
    accentColor : Color,
    onSelect    : (LeadersMode) -> Unit,
) {
    // The row scrolls horizontally, so a long set of modes overflows sideways instead of wrapping
    // or being cut off.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Exactly one pill is marked selected when selected equals one of the modes, and none when
        // it matches no mode.
        modes.forEach { mode ->
            val label = mode.displayLabel
            val sel   = mode == selected
            // The click lambda is remembered per onSelect and mode, so each pill keeps the same
            // callback instance across recompositions until either key changes.
            ModePill(
                label       = label,
                selected    = sel,
                accentColor = accentColor,
                onClick     = remember(onSelect, mode) { { onSelect(mode) } },
            )
        }
    }
}

@Composable
internal fun ModePill(
    label: String,
    selected: Boolean,
    accentColor: Color,
    onClick: () -> Unit,
) {
    // A selected pill gets the accent at 15% alpha behind it and the full accent on its border and
    // text. An unselected pill uses the surface colour, OutlineDark and onSurfaceVariant.
    val bg     = if (selected) accentColor.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surface
    val border = if (selected) accentColor else OutlineDark
    val txt    = if (selected) accentColor else MaterialTheme.colorScheme.onSurfaceVariant
    // Clipping comes before background so the fill is rounded. clickable comes before padding, so
    // the tappable area includes the padding.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(bg)
            .border(1.dp, border, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment     = Alignment.Top,
    ) {
        // Bold weight is a second cue for selection besides colour.
        Text(
            text       = label,
            color      = txt,
            fontSize   = 11.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}
