/*
 * Renders one player's profile from the view model's UI state. PlayerProfileScreen chooses a
 * branch, ProfileContent stacks the header and one card per table in a LazyColumn, and each card
 * hands its table to HorizontalScrollTable. Header labels and value cells both take their widths
 * from statColumnWidth, keyed by column header, which is what keeps each column aligned.
 * PERCENT_HEADERS serves both that width lookup and the bolder weight given to some cells.
 */
package com.nornerex.sports.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.PlayerProfile
import com.nornerex.sports.data.model.PlayerProfileTable
import com.nornerex.sports.ui.components.BackTopBar
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.statFont
import com.nornerex.sports.ui.theme.statLabelStyle

/**
 * Player profile screen: a bio header on top and one labeled card per stat
 * table below it. Each table renders as a horizontally-scrollable matrix with
 * a fixed-width label column on the left and the stat columns to its right.
 */

private val LABEL_WIDTH = 96.dp
/** Space before each stat cell, so right-aligned neighbours never run together ("33.828.2"). */
private val CELL_GAP = 4.dp
/**
 * Match is by exact header text. A header in this set gets SemiBold cells and, unless
 * statColumnWidth matches it earlier, a 38.dp column.
 */
private val PERCENT_HEADERS = setOf("AVG", "OBP", "SLG", "OPS", "SV%", "GAA", "WHIP", "ERA", "FG%")

// Shows the loaded profile (pull to refresh), a spinner while the first load runs, or an error message.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerProfileScreen(
    onBack: () -> Unit,
    viewModel: PlayerProfileViewModel = hiltViewModel(),
) {
    // The lifecycle-aware collection stops while the screen is below STARTED, and the delegated
    // read recomposes the screen on each new state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The MLB fallback only fills the type: league reaches the UI only through the branch where
    // profile is non-null.
    val league = state.profile?.league ?: League.MLB
    Scaffold(
        topBar = { BackTopBar(onBack) {} },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Branch order matters. Because profile is tested first, a refresh with a profile
            // already loaded (isLoading true) keeps the content and shows the pull indicator
            // instead of swapping in the full-screen spinner.
            when {
                state.profile != null -> PullToRefreshBox(
                    isRefreshing = state.isLoading,
                    onRefresh = viewModel::refresh,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // A delegated property cannot be smart-cast, so the non-null check from the
                    // branch above is restated with !!.
                    ProfileContent(profile = state.profile!!, league = league)
                }
                // The spinner appears only before the first profile arrives. With no profile and
                // no load running, the else branch shows the error text, or the fallback text in
                // the muted colour.
                state.isLoading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.primary,
                )
                else -> Text(
                    state.error ?: "Player not available",
                    color = if (state.error != null) MaterialTheme.colorScheme.error
                    else MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(24.dp).align(Alignment.Center),
                )
            }
        }
    }
}

@Composable
private fun ProfileContent(profile: PlayerProfile, league: League) {
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item { BioHeader(profile, league) }
        // Table titles become item keys, so they must be unique within one profile; Compose
        // rejects duplicate keys in a lazy list.
        profile.tables.forEach { table ->
            item(key = table.title) { ProfileTableCard(table, league) }
        }
        // Adds room below the last card beyond the list's 8.dp vertical content padding.
        item { Spacer(Modifier.height(16.dp)) }
    }
}

@Composable
private fun BioHeader(profile: PlayerProfile, league: League) {
    val b = profile.bio
    // The league's accent colour tints the team badge text and its 14% background.
    val teamColor = league.accentColor()

    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The 64.dp tinted background is what shows while the image loads or when headshotUrl
            // gives nothing to draw.
            AsyncImage(
                model = b.headshotUrl, contentDescription = b.name,
                modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp))
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.24f)),
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the name column only the width left after the image and spacer, so
            // long names wrap to two lines and then ellipsize rather than overflow.
            Column(Modifier.weight(1f)) {
                Text(b.name, color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium,
                    maxLines = 2, overflow = TextOverflow.Ellipsis)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The badge and its trailing spacer appear together, and only when teamAbbr is
                    // non-null.
                    b.teamAbbr?.let { abbr ->
                        Text(abbr,
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .background(teamColor.copy(alpha = 0.14f))
                                .padding(horizontal = 6.dp, vertical = 1.dp),
                            color = teamColor, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                            fontFamily = statFont)
                        Spacer(Modifier.width(6.dp))
                    }
                    // Position "C" with jersey 24 gives "C · #24"; only a jersey gives "#24"; both
                    // null gives "".
                    val posLine = listOfNotNull(b.position, b.jerseyNumber?.let { "#$it" }).joinToString(" · ")
                    // A blank line, such as both fields null or a position of spaces alone, draws
                    // no Text.
                    if (posLine.isNotBlank()) {
                        Text(posLine, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
                    }
                }
            }
        }
        b.metaLine?.let {
            Spacer(Modifier.height(6.dp))
            Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
        }
    }
}
// Stat table — a labeled card holding a horizontally-scrolling matrix.

@Composable
private fun ProfileTableCard(table: PlayerProfileTable, league: League) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 10.dp, vertical = 8.dp),
    ) {
        // The title is shown uppercased in the league accent colour, but the original title stays
        // the item key.
        Text(
            table.title.uppercase(), color = league.accentColor(), style = statLabelStyle,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 6.dp),
        )
        HorizontalScrollTable(table, league)
    }
}

// A horizontally scrolling Column: one header row, then one row per stat line.

@Composable
private fun HorizontalScrollTable(table: PlayerProfileTable, league: League) {
    val scroll = rememberScrollState()
    // The label column sits inside this scrolled Column, so it scrolls away with the stats; it is
    // fixed only in width.
    Column(Modifier.horizontalScroll(scroll)) {
        // Header row: blank label-column header + one right-aligned col per stat.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The empty cell reserves LABEL_WIDTH so each header lands over its stat column.
            Text("", modifier = Modifier.width(LABEL_WIDTH))
            table.columns.forEach { col ->
                Text(
                    col, color = MaterialTheme.colorScheme.onSurfaceVariant, style = statLabelStyle,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.End,
                    modifier = Modifier.padding(start = CELL_GAP).width(statColumnWidth(col)),
                )
            }
        }
        table.rows.forEach { row ->
            Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                // Fixed label column.
                Column(Modifier.width(LABEL_WIDTH)) {
                    // Labels are cut to one ellipsized line so a long name cannot widen the 96.dp
                    // column or change row height unevenly.
                    Text(
                        row.label, color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold,
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                    // The optional sub-label adds a second, smaller line under the label.
                    row.subLabel?.let {
                        Text(
                            it, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp,
                            maxLines = 1, overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // Stat cells.
                row.values.forEachIndexed { index, value ->
                    val header = table.columns.getOrNull(index).orEmpty()
                    // A cell is emphasized when its header is in PERCENT_HEADERS, or when it is
                    // the first cell of a single-row table. With one row and columns ["G", "AVG"],
                    // both cells are SemiBold. A value past the last header gets "" as its header,
                    // so it is plain and 32.dp wide.
                    val emphasized = header in PERCENT_HEADERS ||
                        (index == 0 && table.rows.size == 1)
                    // Padding and width here match the header cell exactly. For columns ["AVG",
                    // "HR"], the row spans 96 + (4 + 38) + (4 + 32) = 174.dp.
                    Text(
                        value,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 12.sp,
                        fontWeight = if (emphasized) FontWeight.SemiBold else FontWeight.Normal,
                        fontFamily = statFont,
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        modifier = Modifier.padding(start = CELL_GAP).width(statColumnWidth(header)),
                    )
                }
            }
        }
    }
}

/**
 * Checks run top to bottom, and any unmatched label, including "", falls to 32.dp.
 */
private fun statColumnWidth(label: String) = when {
    label == "+/-" -> 34.dp
    // SV% and FG% are also in PERCENT_HEADERS, but this earlier check gives them 42.dp instead of
    // the 38.dp the next line would give.
    label == "SV%" || label == "FG%" -> 42.dp
    label in PERCENT_HEADERS -> 38.dp
    label == "MIN" -> 36.dp
    // "18:42" and "112.1" need five figures.
    label == "TOI" || label == "IP" -> 40.dp
    else -> 32.dp
}
