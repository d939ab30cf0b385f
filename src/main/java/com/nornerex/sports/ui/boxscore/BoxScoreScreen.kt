/*
 * Draws one game's box score in a single lazy column. BoxScoreScreen collects the view model's
 * state and switches its polling on and off through ScreenActiveEffect. It shows BoxContent once a
 * box exists; before that it shows a header built from the preview game, plus a spinner or an
 * error. BoxContent adds, in order, the header, line score, live panels, details, a tab chip row
 * and the chosen tab's items. tabsFor decides which tabs exist on each composition, and the saved
 * tab falls back to the first one offered. Player tables come from sections and per-sport column
 * lists built with col, and the NHL shot charts are drawn on Canvas in rink or minute coordinates.
 */
package com.nornerex.sports.ui.boxscore

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.nornerex.sports.data.mapper.EspnCommon
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.FootballSituation
import com.nornerex.sports.data.model.GameEvent
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LiveSituation
import com.nornerex.sports.data.model.PlayerStats
import com.nornerex.sports.data.model.ShotEvent
import com.nornerex.sports.data.model.ShotResult
import com.nornerex.sports.data.model.ShotTimeline
import com.nornerex.sports.data.model.SportKind
import com.nornerex.sports.data.model.TeamScore
import com.nornerex.sports.data.repository.PlayerRepository
import com.nornerex.sports.ui.common.ScreenActiveEffect
import com.nornerex.sports.ui.components.BackTopBar
import com.nornerex.sports.ui.components.BaseballBaseDiamond
import com.nornerex.sports.ui.components.CenteredMessageContent
import com.nornerex.sports.ui.components.LinescoreGrid
import com.nornerex.sports.ui.components.LiveIndicator
import com.nornerex.sports.ui.components.finalStatusLabel
import com.nornerex.sports.ui.components.formatStartTime
import com.nornerex.sports.ui.components.toShortName
import com.nornerex.sports.ui.theme.GoldAmber
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.nhlMatchupColors
import com.nornerex.sports.ui.theme.oledPanel
import com.nornerex.sports.ui.theme.statFont
import com.nornerex.sports.ui.theme.statLabelStyle
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Fixed width of the pinned name column in StatSection; the scrolling stat columns take the rest
 * of the row.
 */
private val NAME_WIDTH = 132.dp
/**
 * One height shared by every header and player row on both sides of StatSection, so a name and its
 * stats sit on the same line.
 */
private val ROW_HEIGHT = 30.dp

/**
 * One game: header, line score, live situation and details, then the tabs the sport has
 * (player tables, team stats, NHL shots, NBA flow, plays). Polls while visible; pull to refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BoxScoreScreen(
    onBack: () -> Unit,
    onPlayerClick: (String, Long) -> Unit,
    viewModel: BoxScoreViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection, so the screen stops reading state while it is not started.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Live polling runs only while the screen is resumed.
    ScreenActiveEffect(viewModel::setScreenActive)
    // Read once into a local so the null check below smart-casts and both branches see the same
    // box.
    val box = state.box
    Scaffold(
        topBar = { BackTopBar(onBack) { Text(state.league.displayName, fontWeight = FontWeight.Bold) } },
    ) { padding ->
        PullToRefreshBox(
            // Before the first box arrives the spinner below shows the load instead.
            isRefreshing = state.isLoading && box != null,
            onRefresh = viewModel::refresh,
            modifier = Modifier.fillMaxSize().padding(padding),
        ) {
            // A loaded box replaces the preview entirely, and later polls simply recompose it.
            if (box != null) {
                BoxContent(box, onPlayerClick)
            } else {
                // No box yet: either the first load is running or it failed.
                LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp)) {
                    // The game as the scores list had it stands in for the header while loading.
                    state.preview?.let { g ->
                        item {
                            Header(g.league, g.away, g.home, g.status, g.period, g.clock, g.startTime)
                        }
                    }
                    item {
                        // isLoading picks the spinner; otherwise the load ended without a box, so
                        // the error text shows, or a default message when state.error is null.
                        if (state.isLoading) {
                            Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(color = state.league.accentColor())
                            }
                        } else {
                            CenteredMessageContent(
                                isError = true,
                                title = state.error ?: "Box score not available",
                                subtitle = "Pull down to try again",
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Rebuilt on every new box from polling or refresh, so tabs, sections and panels follow the latest
 * data.
 */
@Composable
private fun BoxContent(box: BoxScore, onPlayerClick: (String, Long) -> Unit) {
    // Recomputed from the current box each time, so a tab can appear or vanish as data arrives.
    val tabs = tabsFor(box)
    // Survives rotation and process recreation; STATS is only the starting choice, and the
    // fallback below covers games without it.
    var tab by rememberSaveable { mutableStateOf(BoxTab.STATS) }
    // A tab the sport lacks (or that lost its data) falls back to the first one offered.
    val shown = tab.takeIf { it in tabs } ?: tabs.firstOrNull()
    // Kept separately from the tab, so the plays filter is still applied after switching away from
    // the plays tab and back.
    var filter by rememberSaveable { mutableStateOf(PlaysFilter.ALL) }
    val accent = box.league.accentColor()
    // Only leagues with a profile source open one.
    val playerClick = if (box.league in PlayerRepository.supportedLeagues) {
        { p: PlayerStats -> p.playerId?.let { onPlayerClick(box.league.name, it) } ?: Unit }
    } else null
    // The loaded box's start time feeds the header and the details cell; detailCells falls back to
    // the raw startTime string when this is null.
    val start = EspnCommon.parseInstant(box.gameInfo?.startTime)
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The same Header the preview uses, now fed from the box, so the layout does not jump when
        // loading finishes.
        item { Header(box.league, box.away, box.home, box.status, box.period, box.clock, start) }
        box.linescore?.let { ls ->
            item {
                // The away and home abbreviations label the grid's rows, and the per-period shot
                // counts go along with them.
                LinescoreGrid(ls, box.away.team.abbr, box.home.team.abbr, box.league, shots = box.shotsByPeriod)
            }
        }
        // Live panels exist only while the game is LIVE, so a final or scheduled game never shows
        // a stale situation.
        if (box.status == GameStatus.LIVE) {
            // Baseball always gets the panel for its bases and count; other sports get it only
            // when one side has an advantage text.
            box.liveSituation
                ?.takeIf { box.league.sport == SportKind.BASEBALL || it.awayAdvantage != null || it.homeAdvantage != null }
                ?.let { item { LiveSituationPanel(box, it) } }
            box.footballSituation?.let { item { FootballPanel(it, accent) } }
        }
        // Omitted when the game has no info or every detail value is blank.
        detailCells(box, start).takeIf { it.isNotEmpty() }?.let { cells -> item { DetailsGrid(cells) } }
        // Tapping a chip stores the tab, and the next composition shows it if tabsFor still offers
        // it.
        if (tabs.isNotEmpty()) item { ChipRow(tabs, shown, accent, { it.label }) { tab = it } }
        when (shown) {
            // One lazy item per non-empty team section, away team first.
            BoxTab.STATS -> items(sections(box)) { StatSection(it, accent, playerClick) }
            BoxTab.TEAM -> item {
                // TEAM is offered only when tabsFor found non-null teamStats, which the !! relies
                // on.
                val stats = box.teamStats!!
                // Keys are the union of both sides, away keys first; e.g. away {SOG, PIM} and home
                // {SOG, FO} give rows SOG, PIM, FO, with a dash for home PIM and away FO.
                ComparisonPanel(
                    box.away.team.abbr, box.home.team.abbr,
                    (stats.away.keys + stats.home.keys).map { Triple(it, stats.away[it] ?: "—", stats.home[it] ?: "—") },
                )
            }
            BoxTab.SHOTS -> item { ShotsPanel(box) }
            BoxTab.FLOW -> item { NbaFlowPanel(box) }
            BoxTab.PLAYS -> {
                // Period chips appear only when some play carries that period.
                val filters = PlaysFilter.entries.filter {
                    // ALL and SCORING are always offered; the other filters need at least one
                    // matching event.
                    it == PlaysFilter.ALL || it == PlaysFilter.SCORING || box.events.any(it::matches)
                }
                item { ChipRow(filters, filter, accent, { it.label }) { filter = it } }
                // The saved filter is applied here to the whole event list.
                val plays = box.events.filter(filter::matches)
                // The message stands in for the rows; items on an empty list adds nothing after
                // it.
                if (plays.isEmpty()) item { EmptyText("No plays") }
                items(plays) { PlayRow(it) }
            }
            // No tab offered at all: nothing follows the panels above.
            null -> Unit
        }
    }
}

/** The tabs with something to show for this game, in [BoxTab] order. */
private fun tabsFor(box: BoxScore): List<BoxTab> = BoxTab.entries.filter { tab ->
    when (tab) {
        // Either team having any player lines is enough.
        BoxTab.STATS -> box.awayLines.isNotEmpty() || box.homeLines.isNotEmpty()
        // The == true comparison turns a missing teamStats into false.
        BoxTab.TEAM -> box.teamStats?.let { it.away.isNotEmpty() || it.home.isNotEmpty() } == true
        // Shot events or comparison rows alone are enough to offer the tab.
        BoxTab.SHOTS -> box.shots.isNotEmpty() || box.shotComparison.isNotEmpty()
        // NbaFlowPanel says so itself when there is no scoring yet.
        BoxTab.FLOW -> box.league.sport == SportKind.BASKETBALL
        // Offered only when the game has at least one event.
        BoxTab.PLAYS -> box.events.isNotEmpty()
    }
}

/**
 * Shared by the loading preview and the loaded box, so both render an identical header.
 */
@Composable
private fun Header(
    league: League,
    away: TeamScore,
    home: TeamScore,
    status: GameStatus,
    period: String?,
    clock: String?,
    start: Instant?,
) {
    // Both team blocks get weight 1, so they split the space left after the centre column's own
    // width.
    Row(
        Modifier.fillMaxWidth().oledPanel().padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TeamBlock(away, Modifier.weight(1f))
        Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(horizontal = 8.dp)) {
            // Scores show once the game has started.
            if (status.hasStarted) {
                // A side with no score shows an en dash, e.g. "3 – –".
                Text(
                    "${away.score ?: "–"} – ${home.score ?: "–"}",
                    fontFamily = statFont,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
            // One status line under the score, chosen by game state.
            when (status) {
                // Period and clock joined by a space, e.g. "3rd" and "12:34" give "3rd 12:34";
                // with both null the joined text is blank and "LIVE" shows.
                GameStatus.LIVE -> LiveIndicator(listOfNotNull(period, clock).joinToString(" ").ifBlank { "LIVE" })
                // Final games get the league-specific label built from the period.
                GameStatus.FINAL -> StatusText(finalStatusLabel(league, period))
                // Scheduled games show their local start time, or "Scheduled" when the time is
                // unknown.
                GameStatus.PREVIEW -> StatusText(start?.let(::formatStart) ?: "Scheduled")
                else -> StatusText(status.name)
            }
        }
        TeamBlock(home, Modifier.weight(1f))
    }
}

/**
 * Small bold secondary text for every status other than LIVE.
 */
@Composable
private fun StatusText(text: String) =
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, fontWeight = FontWeight.Bold)

/**
 * Logo, abbreviation, full name and record stacked and centred within the width the caller's
 * weight gives.
 */
@Composable
private fun TeamBlock(side: TeamScore, modifier: Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Loaded asynchronously from the team's logo URL at a fixed 40dp.
        AsyncImage(model = side.team.logoUrl, contentDescription = null, modifier = Modifier.size(40.dp))
        Text(side.team.abbr, fontWeight = FontWeight.Bold, fontSize = 15.sp, color = MaterialTheme.colorScheme.onSurface)
        // Long names wrap to two lines, then end in an ellipsis.
        Text(
            side.team.fullName,
            fontSize = 11.sp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // The record line appears only when the box or preview has one.
        side.record?.let { Text(it, fontSize = 10.sp, fontFamily = statFont, color = MaterialTheme.colorScheme.onSurfaceVariant) }
    }
}

/** Start time in the device's zone, e.g. "Mar 7 · 7:05 PM". */
private fun formatStart(start: Instant): String {
    // Month and day are taken in the device's zone; the time part comes from formatStartTime.
    val t = start.toLocalDateTime(TimeZone.currentSystemDefault())
    return "${t.month.toShortName()} ${t.dayOfMonth} · ${start.formatStartTime()}"
}

/**
 * Generic chip strip used for both tabs and play filters; selection is compared with ==, so a null
 * selection highlights no chip.
 */
@Composable
private fun <T> ChipRow(items: List<T>, selected: T?, accent: Color, label: (T) -> String, onSelect: (T) -> Unit) {
    // Lazy and horizontal, so long filter lists scroll sideways.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        items(items) { item ->
            val isSelected = item == selected
            // The selected chip gets accent text, bold weight and a translucent accent pill; the
            // others use the surface colour.
            Text(
                label(item),
                color = if (isSelected) accent else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                fontSize = 13.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (isSelected) accent.copy(alpha = 0.18f) else MaterialTheme.colorScheme.surface)
                    .clickable { onSelect(item) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}

/**
 * Padded secondary text for an empty list.
 */
@Composable
private fun EmptyText(text: String) =
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(24.dp))

// ---- Live situation and details ----

@Composable
private fun LiveSituationPanel(box: BoxScore, s: LiveSituation) {
    // Baseball shows the diamond beside the text column; other sports show the text column alone.
    Column(Modifier.fillMaxWidth().oledPanel().padding(10.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The diamond is drawn only for baseball, from basesOccupied.
            if (box.league.sport == SportKind.BASEBALL) {
                BaseballBaseDiamond(s.basesOccupied)
                Spacer(Modifier.width(12.dp))
            }
            Column {
                // Count and outs share one line, e.g. count "2-1" and one out give "Count 2-1 · 1
                // out"; with both null the line is skipped.
                listOfNotNull(
                    s.count?.let { "Count $it" },
                    s.outs?.let { if (it == 1) "1 out" else "$it outs" },
                ).joinToString(" · ").takeIf { it.isNotEmpty() }?.let {
                    Text(it, fontFamily = statFont, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                }
                // Current batter and pitcher each get their own line when present.
                s.currentBatter?.let { Text("AB: $it", fontSize = 12.sp) }
                s.currentPitcher?.let { Text("P: $it", fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                // Each advantage line is prefixed with its team's abbreviation and drawn in amber.
                s.awayAdvantage?.let { Text("${box.away.team.abbr} $it", color = GoldAmber, fontWeight = FontWeight.Bold) }
                s.homeAdvantage?.let { Text("${box.home.team.abbr} $it", color = GoldAmber, fontWeight = FontWeight.Bold) }
            }
        }
        // One line per pitch: number, call, type and speed joined by two spaces, e.g. a speed of
        // 95.04 prints "95.0 mph"; pitches in play are amber.
        s.pitches.forEach { p ->
            Text(
                listOfNotNull(
                    "${p.number}.",
                    p.callDescription,
                    p.typeName,
                    p.speed?.let { "%.1f mph".format(it) },
                ).joinToString("  "),
                fontSize = 11.sp,
                fontFamily = statFont,
                color = if (p.isInPlay) GoldAmber else MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * Possession, down and distance, and field position on one line, with the last play under it.
 */
@Composable
private fun FootballPanel(s: FootballSituation, accent: Color) {
    Column(Modifier.fillMaxWidth().oledPanel().padding(10.dp)) {
        // Missing parts are dropped before joining; isRedZone == true treats a null flag as not in
        // the red zone, which switches the colour to the error colour.
        Text(
            listOfNotNull(s.possessionAbbr, s.shortDownDistanceText, s.possessionText).joinToString(" · "),
            fontWeight = FontWeight.Bold,
            fontSize = 13.sp,
            color = if (s.isRedZone == true) MaterialTheme.colorScheme.error else accent,
        )
        // Secondary text, shown only when a last play exists.
        s.lastPlayText?.let { Text(it, fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
    }
}

/**
 * Builds the labelled cells for DetailsGrid from the game's info.
 */
private fun detailCells(box: BoxScore, start: Instant?): List<DetailCellData> {
    // No game info means no cells, so BoxContent leaves out the grid.
    val info = box.gameInfo ?: return emptyList()
    // Cells whose value is null or blank are dropped; the two Probable cells carry their team's
    // abbreviation as a caption.
    return listOf(
        DetailCellData("Venue", info.venue),
        DetailCellData("Start", start?.let(::formatStart) ?: info.startTime),
        DetailCellData("Weather", info.weather),
        DetailCellData("Probable", info.probableAwayPitcher, caption = box.away.team.abbr),
        DetailCellData("Probable", info.probableHomePitcher, caption = box.home.team.abbr),
    ).filter { !it.value.isNullOrBlank() }
}

/**
 * Lays out the detail cells two per row.
 */
@Composable
private fun DetailsGrid(cells: List<DetailCellData>) {
    Column(Modifier.fillMaxWidth().oledPanel().padding(10.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Two cells per row; e.g. five cells give rows of 2, 2 and 1.
        cells.chunked(2).forEach { pair ->
            Row {
                pair.forEach { cell ->
                    Column(Modifier.weight(1f)) {
                        // Upper-cased label above each value.
                        Text(cell.label.uppercase(), style = statLabelStyle, color = MaterialTheme.colorScheme.onSurfaceVariant)
                        Text(
                            cell.value.orEmpty(),
                            fontSize = 13.sp,
                            color = if (cell.highlight) GoldAmber else MaterialTheme.colorScheme.onSurface,
                        )
                        // The caption, e.g. the team for a probable pitcher, sits under the value.
                        cell.caption?.let { Text(it, fontSize = 10.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    }
                }
                // A lone cell gets an empty weighted partner, so it keeps half the width instead
                // of stretching.
                if (pair.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

// ---- Player tables ----

/** Each team's players in the sport's blocks, away team first; empty blocks are left out. */
private fun sections(box: BoxScore): List<Section> =
    listOf(box.away to box.awayLines, box.home to box.homeLines).flatMap { (side, lines) ->
        sportSections(box.league.sport, lines).map { it.copy(label = "${side.team.abbr} ${it.label}") }
    }.filter { it.players.isNotEmpty() }

/**
 * Splits one team's lines into the sport's blocks; each block pairs a label with its column list.
 */
private fun sportSections(sport: SportKind, lines: List<PlayerStats>): List<Section> = when (sport) {
    // Basketball uses a single block for all players.
    SportKind.BASKETBALL -> listOf(Section("Players", lines, BASKETBALL_COLUMNS))
    // A null position is not "G", so such players land with the skaters.
    SportKind.HOCKEY -> lines.partition { it.position != "G" }.let { (skaters, goalies) ->
        listOf(Section("Skaters", skaters, SKATER_COLUMNS), Section("Goalies", goalies, GOALIE_COLUMNS))
    }
    // Lines grouped by statGroup; a line with any other group appears in neither block.
    SportKind.BASEBALL -> listOf(
        Section("Batting", lines.filter { it.statGroup == "batting" }, BATTING_COLUMNS),
        Section("Pitching", lines.filter { it.statGroup == "pitching" }, PITCHING_COLUMNS),
    )
    // Each block filters on its own field, so one player can appear in several blocks, e.g. a
    // quarterback who both passed and ran.
    SportKind.FOOTBALL -> listOf(
        Section("Passing", lines.filter { it.passAttempts != null }, PASSING_COLUMNS),
        Section("Rushing", lines.filter { it.carries != null }, RUSHING_COLUMNS),
        Section("Receiving", lines.filter { it.receptions != null }, RECEIVING_COLUMNS),
        Section("Defense", lines.filter { it.tackles != null }, DEFENSE_COLUMNS),
        Section("Kicking", lines.filter { it.fieldGoalsAttempted != null || it.extraPointsAttempted != null }, KICKING_COLUMNS),
    )
    // A null isStarter counts as a starter; only an explicit false lands among the substitutes.
    SportKind.SOCCER -> lines.partition { it.isStarter != false }.let { (starters, subs) ->
        listOf(Section("Starters", starters, SOCCER_COLUMNS), Section("Substitutes", subs, SOCCER_COLUMNS))
    }
    // These sports have no player tables, so the STATS tab has no sections for them.
    SportKind.RACING, SportKind.NONE -> emptyList()
}

/**
 * Null values show an em dash; anything else shows its toString, so preformatted strings pass
 * through unchanged.
 */
private fun col(label: String, width: Dp = 32.dp, value: (PlayerStats) -> Any?) =
    StatColumn(label, width) { value(it)?.toString() ?: "—" }

/** "7-15"; a dash when both parts are missing. */
private fun pair(a: Int?, b: Int?): String? = if (a == null && b == null) null else "${a ?: "—"}-${b ?: "—"}"

/**
 * Made-attempted pairs get wider columns; pair(7, 15) gives "7-15", pair(7, null) gives "7-—", and
 * two nulls give null, shown as "—".
 */
private val BASKETBALL_COLUMNS = listOf(
    col("MIN", 40.dp) { it.minutes }, col("PTS") { it.points }, col("REB") { it.rebounds },
    col("AST") { it.assistsBb }, col("STL") { it.steals }, col("BLK") { it.blocksBb },
    col("TO") { it.turnovers }, col("FG", 44.dp) { pair(it.fgm, it.fga) },
    col("3P", 40.dp) { pair(it.threes, it.threesAttempted) }, col("FT", 40.dp) { pair(it.ftm, it.fta) },
    col("+/-", 36.dp) { it.plusMinus }, col("PF") { it.fouls },
)
/**
 * Skater columns; time on ice gets the widest slot.
 */
private val SKATER_COLUMNS = listOf(
    col("G") { it.goals }, col("A") { it.assists }, col("P") { it.points }, col("+/-", 36.dp) { it.plusMinus },
    col("SOG", 36.dp) { it.shots }, col("HIT") { it.hits }, col("BLK") { it.blocks }, col("PIM") { it.pim },
    col("TOI", 48.dp) { it.toi },
)
/**
 * Goalie columns, with save percentage computed from shots against and saves.
 */
private val GOALIE_COLUMNS = listOf(
    col("SA") { it.shotsAgainst }, col("SV") { it.saves }, col("GA") { it.goalsAgainst },
    col("SV%", 44.dp) { p ->
        val sa = p.shotsAgainst
        val sv = p.saves
        // Thousandths by integer division, which truncates: 28 saves on 30 shots give 933, shown
        // ".933"; 30 of 30 give 1000, shown "1.000"; zero or missing shots show "—".
        if (sa != null && sv != null && sa > 0) (sv * 1000 / sa).let { if (it >= 1000) "1.000" else ".%03d".format(it) } else null
    },
    col("TOI", 48.dp) { it.toi }, col("DEC") { it.decision },
)
/**
 * AVG prints three decimals and drops the leading zero: 0.285 becomes ".285", while 1.000 keeps
 * its "1".
 */
private val BATTING_COLUMNS = listOf(
    col("AB") { it.ab }, col("R") { it.r }, col("H") { it.h }, col("RBI") { it.rbi }, col("HR") { it.hr },
    col("BB") { it.bb }, col("K") { it.k }, col("AVG", 44.dp) { p -> p.avg?.let { "%.3f".format(it).removePrefix("0") } },
)
/**
 * ERA prints two decimals, e.g. 3.5 becomes "3.50".
 */
private val PITCHING_COLUMNS = listOf(
    col("IP") { it.ip }, col("H") { it.h }, col("R") { it.r }, col("ER") { it.er }, col("BB") { it.bb },
    col("K") { it.k }, col("HR") { it.homeRunsAllowed }, col("PC") { it.pc },
    col("ERA", 44.dp) { p -> p.era?.let { "%.2f".format(it) } },
)
/**
 * Completions over attempts, with a dash for a missing side, e.g. "22/31".
 */
private val PASSING_COLUMNS = listOf(
    col("C/ATT", 52.dp) { p -> "${p.passCompletions ?: "—"}/${p.passAttempts ?: "—"}" },
    col("YDS", 40.dp) { it.passYards }, col("TD") { it.passTds }, col("INT") { it.interceptionsThrown },
    col("RTG", 44.dp) { it.passerRating },
)
/**
 * Rushing columns, ending with the longest run.
 */
private val RUSHING_COLUMNS = listOf(
    col("CAR") { it.carries }, col("YDS", 40.dp) { it.rushYards }, col("TD") { it.rushTds }, col("LNG") { it.longRush },
)
/**
 * Receiving columns, ending with the longest reception.
 */
private val RECEIVING_COLUMNS = listOf(
    col("REC") { it.receptions }, col("TGT") { it.targets }, col("YDS", 40.dp) { it.recYards },
    col("TD") { it.recTds }, col("LNG") { it.longReception },
)
/**
 * Defensive columns: total and solo tackles, sacks, tackles for loss, passes defended and
 * interceptions.
 */
private val DEFENSE_COLUMNS = listOf(
    col("TOT") { it.tackles }, col("SOLO", 40.dp) { it.soloTackles }, col("SACK", 40.dp) { it.sacks },
    col("TFL") { it.tacklesForLoss }, col("PD") { it.passesDefended }, col("INT") { it.interceptionsCaught },
)
/**
 * FG and XP show made/attempted only when made is known, e.g. "2/3"; a missing attempt count
 * becomes a dash.
 */
private val KICKING_COLUMNS = listOf(
    col("FG", 44.dp) { p -> p.fieldGoalsMade?.let { "$it/${p.fieldGoalsAttempted ?: "—"}" } },
    col("LNG") { it.longFieldGoal },
    col("XP", 44.dp) { p -> p.extraPointsMade?.let { "$it/${p.extraPointsAttempted ?: "—"}" } },
    col("PTS") { it.kickingPoints },
)
/**
 * Soccer rating prints one decimal; starters and substitutes share these columns.
 */
private val SOCCER_COLUMNS = listOf(
    col("MIN", 36.dp) { it.minutes }, col("G") { it.goals }, col("A") { it.assists }, col("SH") { it.shots },
    col("SOT") { it.shotsOnTarget }, col("SV") { it.saves }, col("RTG", 40.dp) { p -> p.rating?.let { "%.1f".format(it) } },
)

/** Names stay put while the stat columns scroll sideways; every row has one height so both sides line up. */
@Composable
private fun StatSection(section: Section, accent: Color, onPlayerClick: ((PlayerStats) -> Unit)?) {
    // Two children: the fixed-width name column and the sideways-scrolling stat column.
    Row(Modifier.fillMaxWidth().oledPanel().padding(horizontal = 10.dp, vertical = 6.dp)) {
        Column(Modifier.width(NAME_WIDTH)) {
            // The header cell has the row height, so the section label lines up with the column
            // labels on the right.
            Box(Modifier.height(ROW_HEIGHT), contentAlignment = Alignment.CenterStart) {
                Text(section.label.uppercase(), style = statLabelStyle, color = accent, maxLines = 1)
            }
            // Each name row has the shared height and is clickable only when a callback was given
            // and the player has an id.
            section.players.forEach { p ->
                Row(
                    Modifier
                        .height(ROW_HEIGHT)
                        .fillMaxWidth()
                        .then(if (onPlayerClick != null && p.playerId != null) Modifier.clickable { onPlayerClick(p) } else Modifier),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f, fill = false) lets a long name shrink with an ellipsis and leave
                    // room for the position after it.
                    Text(
                        p.playerName,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        // Substitutes (MLB) sit indented under the starter they replaced.
                        modifier = Modifier.weight(1f, fill = false).padding(start = if (p.isSubstitution) 10.dp else 0.dp),
                    )
                    // The position follows the name in small secondary text.
                    p.position?.let {
                        Text(" $it", fontSize = 10.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
                    }
                }
            }
        }
        // Each section keeps its own scroll state, so sections scroll independently.
        Column(Modifier.horizontalScroll(rememberScrollState())) {
            Row(Modifier.height(ROW_HEIGHT), verticalAlignment = Alignment.CenterVertically) {
                // Labels are right-aligned at each column's width so they sit over their values.
                section.columns.forEach {
                    Text(
                        it.label, style = statLabelStyle, color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.End, modifier = Modifier.width(it.width),
                    )
                }
            }
            // Values go in the same column order and widths as the labels, one row per player in
            // the name column's order.
            section.players.forEach { p ->
                Row(Modifier.height(ROW_HEIGHT), verticalAlignment = Alignment.CenterVertically) {
                    section.columns.forEach {
                        // extract already turns a missing value into "—".
                        Text(
                            it.extract(p), fontFamily = statFont, fontSize = 12.sp, textAlign = TextAlign.End,
                            color = MaterialTheme.colorScheme.onSurface, maxLines = 1, modifier = Modifier.width(it.width),
                        )
                    }
                }
            }
        }
    }
}

// ---- Team stats and shots ----

/** Label in the middle, the away value left and the home value right. */
@Composable
private fun ComparisonPanel(awayAbbr: String, homeAbbr: String, rows: List<Triple<String, String, String>>) {
    // A header row of team abbreviations, then one row per label.
    Column(Modifier.fillMaxWidth().oledPanel().padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Away abbreviation on the left, home on the right, over the value columns.
        Row {
            Text(awayAbbr, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Text(homeAbbr, fontWeight = FontWeight.Bold, textAlign = TextAlign.End, modifier = Modifier.weight(1f))
        }
        // Each row is a (label, away value, home value) triple.
        rows.forEach { (label, away, home) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(away, fontFamily = statFont, fontSize = 13.sp, modifier = Modifier.weight(1f))
                // With weights 1 : 1.4 : 1, the label column gets 1.4 / 3.4, about 41% of the
                // width.
                Text(
                    label, style = statLabelStyle, color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center, modifier = Modifier.weight(1.4f),
                )
                Text(home, fontFamily = statFont, fontSize = 13.sp, textAlign = TextAlign.End, modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Shot map, timeline and comparison panel; each appears only when its data exists.
 */
@Composable
private fun ShotsPanel(box: BoxScore) {
    // nhlMatchupColors takes home then away and is destructured in that order.
    val (homeColor, awayColor) = nhlMatchupColors(box.home.team.abbr, box.away.team.abbr)
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The map needs individual shot events.
        if (box.shots.isNotEmpty()) ShotMap(box, awayColor, homeColor)
        // The timeline is drawn from the same shot list the map uses.
        box.shotTimeline?.let { ShotTimelineChart(it, box.shots, awayColor, homeColor) }
        // Comparison values are shown through their toString.
        if (box.shotComparison.isNotEmpty()) {
            ComparisonPanel(
                box.away.team.abbr, box.home.team.abbr,
                box.shotComparison.map { Triple(it.label, it.away.toString(), it.home.toString()) },
            )
        }
    }
}

/**
 * The rink in NHL coordinates (x -100..100, y -42.5..42.5): away shots on the left half, home on
 * the right. Goals are large dots, shots on goal small ones, misses rings.
 */
@Composable
private fun ShotMap(box: BoxScore, awayColor: Color, homeColor: Color) {
    // Rink outline and line markings use the theme's outline colour.
    val line = MaterialTheme.colorScheme.outline
    Column(Modifier.fillMaxWidth().oledPanel().padding(10.dp)) {
        Row {
            // Away summary on the left and home summary on the right, each in its team colour.
            listOf(box.away to false, box.home to true).forEach { (side, isHome) ->
                val shots = box.shots.filter { it.isHome == isHome }
                // Attempts count every shot for the side, goals only GOAL results, e.g. "BOS · 31
                // attempts · 2 goals".
                val goals = shots.count { it.result == ShotResult.GOAL }
                Text(
                    "${side.team.abbr} · ${shots.size} attempts · $goals ${if (goals == 1) "goal" else "goals"}",
                    color = if (isHome) homeColor else awayColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = if (isHome) TextAlign.End else TextAlign.Start,
                    modifier = Modifier.weight(1f),
                )
            }
        }
        // A small gap between the team summaries and the rink.
        Spacer(Modifier.height(6.dp))
        // The aspect ratio 200:85 matches the coordinate ranges, so x and y use the same scale.
        Canvas(Modifier.fillMaxWidth().aspectRatio(200f / 85f)) {
            // Maps x from -100..100 onto 0..width; x = 0 is the centre and x = -89 lands at 5.5%
            // of the width.
            fun xOf(x: Float) = (x + 100f) / 200f * size.width
            // Flips y because canvas y grows downward: y = 42.5 maps to the top edge and -42.5 to
            // the bottom.
            fun yOf(y: Float) = (42.5f - y) / 85f * size.height
            // One dp in pixels, the base stroke width for the markings below.
            val stroke = 1.dp.toPx()
            // Corner radius is 30% of the height, which rounds the boards.
            drawRoundRect(line, cornerRadius = CornerRadius(size.height * 0.3f), style = Stroke(stroke))
            // Translucent red centre line at x = 0, drawn at twice the base stroke.
            drawLine(Color(0x66EF4444), Offset(xOf(0f), 0f), Offset(xOf(0f), size.height), stroke * 2)
            // Blue lines at x = ±25, also at double stroke.
            listOf(-25f, 25f).forEach { drawLine(Color(0x6660A5FA), Offset(xOf(it), 0f), Offset(xOf(it), size.height), stroke * 2) }
            // Thin red lines at x = ±89.
            listOf(-89f, 89f).forEach { drawLine(Color(0x66EF4444), Offset(xOf(it), 0f), Offset(xOf(it), size.height), stroke) }
            // Every shot is drawn at its own coordinates, coloured by which side took it.
            box.shots.forEach { s: ShotEvent ->
                val color = if (s.isHome) homeColor else awayColor
                // Rink coordinates converted to canvas pixels.
                val at = Offset(xOf(s.x), yOf(s.y))
                // Goals get a 5dp dot, shots on goal a 3dp dot and misses a 3dp ring.
                when (s.result) {
                    ShotResult.GOAL -> drawCircle(color, 5.dp.toPx(), at)
                    ShotResult.ON_GOAL -> drawCircle(color.copy(alpha = 0.8f), 3.dp.toPx(), at)
                    ShotResult.MISSED -> drawCircle(color.copy(alpha = 0.7f), 3.dp.toPx(), at, style = Stroke(stroke))
                }
            }
        }
    }
}

/** Shots per game minute: away bars above the axis, home below, dashed lines between periods. */
@Composable
private fun ShotTimelineChart(timeline: ShotTimeline, shots: List<ShotEvent>, awayColor: Color, homeColor: Color) {
    // Axis and period dividers use the outline colour.
    val grid = MaterialTheme.colorScheme.outline
    // Counts per (minute, side); shots without a game minute are left out.
    val perMinute = shots.filter { it.gameMinute != null }.groupBy { it.gameMinute!! to it.isHome }.mapValues { it.value.size }
    // Floored at 1, so the bar height division below never divides by zero, even with no shots.
    val peak = (perMinute.values.maxOrNull() ?: 1).coerceAtLeast(1)
    Column(Modifier.fillMaxWidth().oledPanel().padding(10.dp)) {
        Text("Shots by minute", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(6.dp))
        Canvas(Modifier.fillMaxWidth().height(80.dp)) {
            // The axis runs across the middle, with away bars above it and home bars below.
            val mid = size.height / 2f
            // Width of one minute; e.g. 60 minutes across 300px gives 5px per minute.
            val w = size.width / timeline.minutes
            drawLine(grid, Offset(0f, mid), Offset(size.width, mid), 1.dp.toPx())
            // A divider at each period's start minute after the first.
            timeline.periods.drop(1).forEach {
                drawLine(grid, Offset(it.startMinute * w, 0f), Offset(it.startMinute * w, size.height), 1.dp.toPx())
            }
            perMinute.forEach { (key, count) ->
                val (minute, isHome) = key
                // Bars scale to the busiest minute, leaving 2px of headroom; with mid = 100 a
                // count of 3 against a peak of 6 gives 49px.
                val h = (mid - 2f) * count / peak
                // Away bars grow upward from the axis, home bars downward, each one minute wide
                // minus a 1px gap, but never narrower than 1px.
                drawRect(
                    if (isHome) homeColor else awayColor,
                    topLeft = Offset(minute * w, if (isHome) mid else mid - h),
                    size = Size((w - 1f).coerceAtLeast(1f), h),
                )
            }
        }
        // Label weights equal each period's minutes, so each label is centred under its span of
        // the full-width canvas.
        Row(Modifier.fillMaxWidth()) {
            timeline.periods.forEach {
                Text(
                    it.label, style = statLabelStyle, color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center, modifier = Modifier.weight(it.minutes.toFloat()),
                )
            }
        }
    }
}

// ---- Plays ----

@Composable
private fun PlayRow(e: GameEvent) {
    // Period and time column on the left, the play text in the middle, the score after the play on
    // the right.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.Top) {
        // 56dp column with the period and, when known, the clock time.
        Column(Modifier.width(56.dp)) {
            Text(e.period, style = statLabelStyle, color = MaterialTheme.colorScheme.onSurfaceVariant)
            e.time?.let { Text(it, fontFamily = statFont, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        Column(Modifier.weight(1f)) {
            // Team abbreviation and title joined by " · "; scoring plays are bold.
            Text(
                listOfNotNull(e.teamAbbr, e.title).joinToString(" · "),
                fontSize = 13.sp,
                fontWeight = if (e.isScoringPlay) FontWeight.Bold else FontWeight.Normal,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // Optional parts joined by " · ", e.g. "2 min" for penalties and "Assists: A, B" when
            // assists exist.
            val detail = listOfNotNull(
                e.description,
                e.strength,
                e.penaltyMinutes?.let { "$it min" },
                e.assists.takeIf { it.isNotEmpty() }?.joinToString(", ", prefix = "Assists: "),
            ).joinToString(" · ")
            // The detail line is skipped when every part is missing.
            if (detail.isNotEmpty()) Text(detail, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // The running score shows only when both sides' scores after the play are known, and it is
        // amber on scoring plays.
        if (e.awayScoreAfter != null && e.homeScoreAfter != null) {
            Text(
                "${e.awayScoreAfter}-${e.homeScoreAfter}",
                fontFamily = statFont,
                fontSize = 12.sp,
                color = if (e.isScoringPlay) GoldAmber else MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = 8.dp),
            )
        }
    }
}
