/*
 * Shows one Formula 1 session's timing in three tabs, driven by F1SessionViewModel's uiState. The
 * screen reads the state and routes on whether data has loaded. Tab changes, lap choices, driver
 * picks, lap expansion and refreshes go back as view-model calls, while back navigation goes to
 * onBack. Results lists the classification, and Laps shows sector and lap times for one lap
 * number, coloured against bests. Compare pairs two drivers lap by lap with deltas. A tap on a
 * result row feeds Compare by handing that driver and the car ahead to compareFrom.
 */
package com.nornerex.sports.ui.f1

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.nornerex.sports.data.f1.F1Driver
import com.nornerex.sports.data.f1.F1Lap
import com.nornerex.sports.data.f1.F1ResultRow
import com.nornerex.sports.data.f1.F1SessionData
import com.nornerex.sports.data.f1.formatDelta
import com.nornerex.sports.data.f1.formatLapTime
import com.nornerex.sports.data.f1.formatRaceTime
import com.nornerex.sports.ui.components.BackTopBar
import com.nornerex.sports.ui.theme.F1Red
import com.nornerex.sports.ui.theme.statFont
import com.nornerex.sports.ui.theme.statLabelStyle

/** Timing colours: overall best (purple) and personal best (green). */
private val OverallBest = Color(0xFFA855F7)
/**
 * PersonalBest is also reused for a negative delta in the Compare tab.
 */
private val PersonalBest = Color(0xFF22C55E)

/** Session dashboard: Results / Laps / Compare over one session's timing. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun F1SessionScreen(
    onBack: () -> Unit,
    viewModel: F1SessionViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the screen is below the started state,
    // and each new state recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Reading data once into a local val lets the else branch below use it as non-null after the
    // two null checks.
    val data = state.data

    Scaffold(
        topBar = { BackTopBar(onBack) { Text(data?.session?.name ?: "", fontWeight = FontWeight.Bold) } },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Branch order matters: the first two cases both need data to be null, and only the
            // loading flag separates the spinner from the message.
            when {
                // As on the schedule, the spinner shows only before the first data arrives.
                data == null && state.isLoading -> Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator(color = F1Red) }

                // No data yet (e.g. not published): the message, and a pull retries.
                data == null -> PullToRefreshBox(
                    isRefreshing = false,
                    onRefresh = viewModel::refresh,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The vertical scroll makes the box scrollable content, which the pull gesture
                    // needs to reach PullToRefreshBox through nested scrolling; without it a pull
                    // on the message would not start a refresh.
                    Box(
                        Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                        contentAlignment = Alignment.Center,
                    ) {
                        // With no error text this shows an empty string, leaving a blank area that
                        // still accepts a pull.
                        Text(
                            state.error ?: "",
                            color = MaterialTheme.colorScheme.error,
                            modifier = Modifier.padding(24.dp),
                        )
                    }
                }

                else -> {
                    TabSelector(state.tab, viewModel::selectTab)
                    HorizontalDivider(color = MaterialTheme.colorScheme.outline)
                    // Here isRefreshing follows isLoading, so a reload with data present shows the
                    // pull indicator over the current tab instead of the full-screen spinner.
                    PullToRefreshBox(
                        isRefreshing = state.isLoading,
                        onRefresh = viewModel::refresh,
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        // Each tab receives the loaded data plus just the state fields and
                        // view-model callbacks it uses.
                        when (state.tab) {
                            F1Tab.RESULTS -> ResultsTab(data, viewModel::compareFrom)
                            F1Tab.LAPS -> LapsTab(data, state.selectedLap, viewModel::selectLap)
                            F1Tab.COMPARE -> CompareTab(
                                data, state.driverA, state.driverB, state.expandedLap,
                                viewModel::selectDriverA, viewModel::selectDriverB, viewModel::toggleExpandedLap,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** A row of selectable chips, styled like the schedule's year selector. */
@Composable
private fun TabSelector(selected: F1Tab, onSelect: (F1Tab) -> Unit) =
    ChipRow(F1Tab.entries, selected, { it.label }, onSelect)

@Composable
private fun EmptyText(text: String) {
    // The box scrolls for the same reason as the no-data message, so an empty tab can still be
    // pulled to refresh.
    Box(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), contentAlignment = Alignment.Center) {
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(24.dp))
    }
}

/** Thin team-colour bar; OpenF1 colours come as "#RRGGBB". */
@Composable
private fun TeamBar(driver: F1Driver?) {
    // A null colour, or one that parseColor rejects by throwing, falls back to the outline colour
    // through runCatching, so a bad value does not crash the row.
    val color = driver?.teamColor
        ?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() }
        ?: MaterialTheme.colorScheme.outline
    Box(Modifier.width(3.dp).height(18.dp).background(color))
}

// ---- Results ----

@Composable
private fun ResultsTab(data: F1SessionData, onCompare: (driver: Int, against: Int?) -> Unit) {
    // Returning the empty message from this Unit composable ends the function early, so the list
    // below is not built.
    if (data.results.isEmpty()) return EmptyText("No classification published for this session")
    // This is checked once per session and decides which timing column every row shows.
    val qualifying = data.session.kind.isQualifying
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    ) {
        // A tap compares the driver with the car classified just ahead (the leader keeps the held pick).
        itemsIndexed(data.results, key = { _, row -> row.driver }) { i, row ->
            ResultRow(row, data.drivers[row.driver], qualifying) {
                // For the first row getOrNull(-1) yields null, so the leader passes no rival; e.g.
                // the P3 row passes the P2 driver's number. Row keys are driver numbers, so each
                // driver may appear only once in results.
                onCompare(row.driver, data.results.getOrNull(i - 1)?.driver)
            }
        }
    }
}

@Composable
private fun ResultRow(row: F1ResultRow, driver: F1Driver?, qualifying: Boolean, onClick: () -> Unit) {
    // Qualifying shows the last segment's time; a race shows the winner's total and everyone else's gap.
    val timing = when {
        // Only the last entry of qualifyingTimes is shown; an empty list passes null to
        // formatLapTime.
        qualifying -> formatLapTime(row.qualifyingTimes.lastOrNull())
        // A gap string is shown unformatted; formatRaceTime runs only when gap is null.
        row.gap != null -> row.gap
        else -> formatRaceTime(row.time)
    }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unclassified rows show their status text instead of a position, and NC when both are
        // missing.
        Text(
            row.position?.toString() ?: row.status ?: "NC",
            fontFamily = statFont,
            fontSize = 13.sp,
            modifier = Modifier.width(40.dp),
        )
        TeamBar(driver)
        Spacer(Modifier.width(8.dp))
        Column(Modifier.weight(1f)) {
            // A driver missing from the drivers map still gets a line, labelled by car number,
            // e.g. #44.
            Text(
                driver?.fullName ?: "#${row.driver}",
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(driver?.team ?: "", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
        }
        Text(timing, fontFamily = statFont, fontSize = 13.sp)
        // Points are printed with no decimals, e.g. 25.0 as 25. Null points leave the fixed-width
        // column blank so the timings stay aligned.
        Text(
            row.points?.let { "%.0f".format(it) } ?: "",
            style = statLabelStyle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.width(36.dp).padding(start = 8.dp),
        )
    }
}

// ---- Laps ----

@Composable
private fun LapsTab(data: F1SessionData, selectedLap: Int, onSelectLap: (Int) -> Unit) {
    // A lapCount of 0 would leave the lap chips an empty range, so the message replaces the whole
    // tab.
    if (data.lapCount == 0) return EmptyText("No laps published for this session")
    // Bests up to the chosen lap colour the times: purple overall, green personal.
    val bests = data.bests(selectedLap)
    // Drivers are ordered by their index in driverOrder. A driver absent from it gets -1 and sorts
    // to the top, and sortedBy keeps the source order among ties.
    val laps = data.lap(selectedLap).sortedBy { data.driverOrder.indexOf(it.driver) }
    Column(Modifier.fillMaxSize()) {
        // Lap chips run from 1 to lapCount and are labelled L1, L2 and so on.
        ChipRow((1..data.lapCount).toList(), selectedLap, { "L$it" }, onSelectLap)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        ) {
            item {
                // Header widths match the value cells below, 52 dp per sector and 72 dp for the
                // lap time, so the columns line up.
                Row(Modifier.padding(vertical = 4.dp)) {
                    Text("DRIVER", style = statLabelStyle, modifier = Modifier.weight(1f))
                    listOf("S1", "S2", "S3", "LAP").forEach {
                        Text(it, style = statLabelStyle, modifier = Modifier.width(if (it == "LAP") 72.dp else 52.dp))
                    }
                }
            }
            items(laps, key = { it.driver }) { lap ->
                val values = lap.sectors + lap.time
                // A driver with no personal bests gets an empty list, so getOrNull returns null
                // and none of that driver's values turn green.
                val personal = bests.personal[lap.driver].orEmpty()
                Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    TeamBar(data.drivers[lap.driver])
                    Text(
                        driverTag(data, lap.driver) + lapFlags(lap),
                        fontFamily = statFont,
                        fontSize = 12.sp,
                        modifier = Modifier.weight(1f).padding(start = 6.dp),
                    )
                    values.forEachIndexed { i, v ->
                        val color = when {
                            // Checking null first keeps a missing time grey even when the matching
                            // best is also null. Overall best is tested before personal, so a time
                            // that is both shows purple.
                            v == null -> MaterialTheme.colorScheme.onSurfaceVariant
                            v == bests.overall[i] -> OverallBest
                            v == personal.getOrNull(i) -> PersonalBest
                            else -> MaterialTheme.colorScheme.onSurface
                        }
                        Text(
                            formatLapTime(v),
                            color = color,
                            fontFamily = statFont,
                            fontSize = 12.sp,
                            modifier = Modifier.width(if (i == 3) 72.dp else 52.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Falls back to the car number with a hash when the driver has no entry, e.g. #16.
 */
private fun driverTag(data: F1SessionData, driver: Int): String =
    data.drivers[driver]?.acronym ?: "#$driver"

/** Tyre initial plus pit markers, e.g. " M PIT". */
private fun lapFlags(lap: F1Lap): String =
    listOfNotNull(lap.compound?.take(1), "OUT".takeIf { lap.pitOut }, "PIT".takeIf { lap.pitIn })
        .joinToString("") { " $it" }

// ---- Compare ----

@Composable
private fun CompareTab(
    data: F1SessionData,
    driverA: Int?,
    driverB: Int?,
    expandedLap: Int?,
    onPickA: (Int) -> Unit,
    onPickB: (Int) -> Unit,
    onToggleLap: (Int) -> Unit,
) {
    // Builds one row per lap number from 1 to lapCount, looking up each selected driver's lap.
    // Laps where neither driver has data are dropped, and with no driver picked every row is
    // dropped.
    val rows = (1..data.lapCount)
        .map { CompareRow(it, driverA?.let { d -> data.lapOf(d, it) }, driverB?.let { d -> data.lapOf(d, it) }) }
        .filter { it.a != null || it.b != null }
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
        item { DriverPicker("A", data, driverA, onPickA) }
        item { DriverPicker("B", data, driverB, onPickB) }
        item {
            Row(Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
                Text("LAP", style = statLabelStyle, modifier = Modifier.width(40.dp))
                // Column headings use the picked drivers' tags, or A and B before a pick.
                Text(driverA?.let { driverTag(data, it) } ?: "A", style = statLabelStyle, modifier = Modifier.weight(1f))
                Text(driverB?.let { driverTag(data, it) } ?: "B", style = statLabelStyle, modifier = Modifier.weight(1f))
                Text("Δ", style = statLabelStyle, modifier = Modifier.width(64.dp))
            }
        }
        // The pickers and header stay visible above this message, so a driver can still be chosen.
        if (rows.isEmpty()) item {
            Text("No laps to compare", color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.padding(24.dp))
        }
        // Lap numbers come from a range, so these keys are unique.
        items(rows, key = { it.lap }) { row ->
            CompareLapRow(row, expanded = row.lap == expandedLap) { onToggleLap(row.lap) }
        }
    }
}

@Composable
private fun DriverPicker(label: String, data: F1SessionData, selected: Int?, onPick: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = statLabelStyle, modifier = Modifier.padding(start = 12.dp))
        // Drivers are offered in driverOrder and labelled by driverTag, so the picker matches the
        // lap table's naming.
        ChipRow(data.driverOrder, selected, { driverTag(data, it) }, onPick)
    }
}

@Composable
private fun CompareLapRow(row: CompareRow, expanded: Boolean, onClick: () -> Unit) {
    // Opening laps and pit laps are dimmed: their delta says little about pace.
    val dim = if (row.unrepresentative) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface
    val delta = row.delta
    // The whole row, including the expanded detail, is one click target that toggles expansion for
    // this lap.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp)) {
        Row {
            Text(row.lap.toString(), fontFamily = statFont, fontSize = 12.sp, color = dim, modifier = Modifier.width(40.dp))
            Text(formatLapTime(row.a?.time), fontFamily = statFont, fontSize = 12.sp, color = dim, modifier = Modifier.weight(1f))
            Text(formatLapTime(row.b?.time), fontFamily = statFont, fontSize = 12.sp, color = dim, modifier = Modifier.weight(1f))
            Text(
                formatDelta(delta),
                fontFamily = statFont,
                fontSize = 12.sp,
                // Negative: the first driver was quicker on this lap.
                color = when {
                    // Unrepresentative laps keep the dimmed colour even when they have a delta; a
                    // delta of exactly 0 falls to the last branch and shows in F1Red.
                    delta == null || row.unrepresentative -> dim
                    delta < 0 -> PersonalBest
                    else -> F1Red
                },
                modifier = Modifier.width(64.dp),
            )
        }
        if (expanded) {
            Spacer(Modifier.height(4.dp))
            // Adds one detail line per driver: three sectors show as S1, S2 and S3 joined by two
            // spaces, followed by the tyre and pit flags. A driver with no lap on this number gets
            // a dash.
            listOf(row.a, row.b).forEach { lap ->
                Text(
                    lap?.let { l -> l.sectors.mapIndexed { i, s -> "S${i + 1} ${formatLapTime(s)}" }.joinToString("  ") + lapFlags(l) } ?: "—",
                    style = statLabelStyle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The gap line uses CompareRow.gap, which depends on lap start times and not on lap
            // times alone.
            Text("Gap ${formatDelta(row.gap)}", style = statLabelStyle, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/** One line of the lap-by-lap table: the two drivers on the same lap number. */
private data class CompareRow(
    val lap: Int,
    val a: F1Lap?,
    val b: F1Lap?,
) {
    /** First driver's lap time minus second driver's, in seconds. */
    val delta: Double?
        get() = if (a?.time != null && b?.time != null) {
            // Positive means the first driver was slower on this lap.
            a.time - b.time
        } else {
            // Either driver missing a lap or a time gives null, which the row shows through
            // formatDelta in the dimmed colour; e.g. 90.5 minus 89.0 gives 1.5.
            null
        }

    /** Whether this lap is the opening lap or a pit-in/pit-out lap for either driver. */
    val unrepresentative: Boolean
        get() = lap == 1 || a?.pitIn == true || a?.pitOut == true ||
            b?.pitIn == true || b?.pitOut == true

    /**
     * How far ahead the first driver is, in seconds, derived from when each started the lap
     * and how long it took.
     */
    val gap: Double?
        get() {
            // Any missing start or time gives null. Example: start 1000 with 90.5s ends at 91500
            // ms, start 2000 with 89.0s ends at 91000 ms, so 0.5.
            val firstEnd = (a?.startMs ?: return null) + ((a.time ?: return null) * 1000L)
            // Lap times are in seconds, so multiplying by 1000 puts them on the same millisecond
            // scale as startMs.
            val secondEnd = (b?.startMs ?: return null) + ((b.time ?: return null) * 1000L)
            // A positive result means the first driver's lap ended later than the second's.
            return (firstEnd - secondEnd) / 1000.0
        }
}
