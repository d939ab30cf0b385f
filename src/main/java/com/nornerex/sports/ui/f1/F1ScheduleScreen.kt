/*
 * Renders a Formula 1 season schedule: a row of year chips on top and, below it, a scrollable list
 * of meeting cards, each listing its sessions with a local start time and a state badge.
 * F1ScheduleScreen collects the view model's UI state and shows one of three things: a spinner, an
 * error message, or a pull-to-refresh list. Year taps and refreshes go back to the view model.
 * MeetingList scrolls to the first meeting not yet over, and MeetingCard works out each session's
 * state from the shared now value. Only rows whose sessions are live, processing or available
 * report their session key through onSessionClick.
 */
package com.nornerex.sports.ui.f1

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.nornerex.sports.data.f1.F1Meeting
import com.nornerex.sports.data.f1.F1Session
import com.nornerex.sports.data.f1.F1SessionKind
import com.nornerex.sports.data.f1.F1SessionState
import com.nornerex.sports.ui.theme.F1Red
import com.nornerex.sports.ui.theme.LiveRed
import com.nornerex.sports.ui.theme.statFont
import com.nornerex.sports.ui.theme.statLabelStyle
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** Year selector + the season list. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun F1ScheduleScreen(
    onSessionClick: (sessionKey: Int) -> Unit,
    viewModel: F1ScheduleViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Column(Modifier.fillMaxSize()) {
        YearSelector(state.years, state.year, viewModel::selectYear)
        HorizontalDivider(color = MaterialTheme.colorScheme.outline)

        when {
            // The spinner replaces the content only when nothing is loaded yet; a reload that
            // already has meetings keeps the list and shows the pull-to-refresh indicator instead.
            state.isLoading && state.meetings.isEmpty() -> Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(color = F1Red) }

            // An error is shown only when there are no meetings; if older meetings are still held,
            // the list stays and the error text is not displayed here.
            state.error != null && state.meetings.isEmpty() -> Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The elvis only satisfies the type checker, because a delegated local like state
                // cannot be smart cast; the branch condition already ensures the error is
                // non-null.
                Text(
                    state.error ?: "",
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.padding(24.dp),
                )
            }

            else -> PullToRefreshBox(
                isRefreshing = state.isLoading,
                onRefresh = viewModel::refresh,
                modifier = Modifier.fillMaxSize(),
            ) {
                // The refresh indicator follows isLoading, so a refresh started from the view
                // model also shows it.
                MeetingList(state.meetings, state.now, onSessionClick)
            }
        }
    }
}

/**
 * Years are Ints, so each year works as its own stable lazy key and is labelled in plain decimal.
 */
@Composable
private fun YearSelector(years: List<Int>, selected: Int, onSelect: (Int) -> Unit) =
    ChipRow(years, selected, { it.toString() }, onSelect, key = { it })

// A row of chips; the selected one is filled in F1 red. The session screen's tabs, laps and
// drivers use it too.
@Composable
internal fun <T> ChipRow(
    items: List<T>,
    selected: T?,
    label: (T) -> String,
    onSelect: (T) -> Unit,
    key: ((T) -> Any)? = null,
) {
    // Selection is tested with equals, so a null selected value highlights no chip. When key is
    // null, the row uses positional keys; keys given by the caller must be unique within items.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        items(items, key = key) { item ->
            val isSelected = item == selected
            Text(
                label(item),
                color = if (isSelected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (isSelected) F1Red else MaterialTheme.colorScheme.surface)
                    .clickable { onSelect(item) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}

@Composable
private fun MeetingList(meetings: List<F1Meeting>, now: Instant, onSessionClick: (Int) -> Unit) {
    val listState = rememberLazyListState()

    // Focus on the first meeting with anything still ahead; once the whole season
    // is in the past (e.g. a completed year) show the season finale at the top.
    val focusIndex =
        meetings.indexOfFirst { (it.end ?: it.start)?.let { e -> e > now } == true }
            .takeIf { it >= 0 } ?: (meetings.size - 1).coerceAtLeast(0)

    // Re-snap only when a different season (first meeting) or meeting count arrives.
    LaunchedEffect(meetings.firstOrNull()?.key, meetings.size) {
        // focusIndex is captured when the effect starts, so a later change in now alone does not
        // re-scroll. The jump is immediate, with no animation. For example, if meeting 0 ended
        // before now and meeting 1 ends after it, the list snaps to index 1. A meeting with
        // neither end nor start never matches. An empty list gives 0 from the fallback, but the
        // guard skips the scroll.
        if (meetings.isNotEmpty()) listState.scrollToItem(focusIndex)
    }

    // The scroll effect is declared above this early return, so it stays registered while the
    // season is empty.
    if (meetings.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                "No sessions published for this season yet",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Meeting keys must be unique, or the lazy list rejects the items.
        items(meetings, key = { it.key }) { meeting ->
            MeetingCard(meeting, now, onSessionClick)
        }
    }
}

@Composable
private fun MeetingCard(meeting: F1Meeting, now: Instant, onSessionClick: (Int) -> Unit) {
    // The zone is read once per card composition and shared with every session row.
    val zone = TimeZone.currentSystemDefault()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(vertical = 10.dp),
    ) {
        Row(
            Modifier.padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The flag and its spacer appear only when a flag URL exists; otherwise the name
            // column starts at the card's padding.
            if (meeting.flagUrl != null) {
                AsyncImage(
                    model = meeting.flagUrl,
                    contentDescription = meeting.country,
                    modifier = Modifier
                        .size(width = 28.dp, height = 16.dp)
                        .clip(RoundedCornerShape(2.dp)),
                )
                Spacer(Modifier.width(10.dp))
            }
            // weight(1f) takes all the leftover width, which pins the round label to the right
            // edge.
            Column(Modifier.weight(1f)) {
                Text(
                    meeting.name,
                    fontWeight = FontWeight.Bold,
                    fontSize = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Null parts are dropped and identical ones merged: circuit "Monza" with country
                // "Italy" gives "Monza · Italy", while "Monaco" and "Monaco" give just "Monaco".
                Text(
                    listOfNotNull(meeting.circuit, meeting.country)
                        .distinct()
                        .joinToString(" · "),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                )
            }
            // A meeting with no round number is labelled TEST.
            Text(
                meeting.round?.let { "R$it" } ?: "TEST",
                style = statLabelStyle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        Spacer(Modifier.height(6.dp))

        // Every session is judged against the same now that MeetingList used for its focus, so
        // badges and scroll position agree.
        meeting.sessions.forEach { session ->
            SessionRow(session, session.state(now), zone, onSessionClick)
        }
    }
}

@Composable
private fun SessionRow(session: F1Session, state: F1SessionState, zone: TimeZone, onSessionClick: (Int) -> Unit) {
    // Upcoming and cancelled sessions get no click handler, so tapping them does nothing.
    val openable = state == F1SessionState.AVAILABLE ||
        state == F1SessionState.PROCESSING ||
        state == F1SessionState.LIVE
    // Race and sprint rows are bolded to stand out from practice and qualifying.
    val headline = session.kind == F1SessionKind.RACE || session.kind == F1SessionKind.SPRINT

    Row(
        Modifier
            .fillMaxWidth()
            .then(if (openable) Modifier.clickable { onSessionClick(session.key) } else Modifier)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            session.shortName,
            fontWeight = if (headline) FontWeight.Bold else FontWeight.Normal,
            fontSize = 12.sp,
            fontFamily = statFont,
            modifier = Modifier.width(64.dp),
        )
        // A session with no start instant shows TBC in place of a time.
        Text(
            session.start?.let { formatSessionTime(it, zone) } ?: "TBC",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            fontFamily = statFont,
            modifier = Modifier.weight(1f),
        )
        StateBadge(state)
    }
}

@Composable
private fun StateBadge(state: F1SessionState) {
    // The when has no else branch, so adding a new state forces a label choice here. UPCOMING maps
    // to an empty label, which the check below turns into no badge at all.
    val (label, color) = when (state) {
        F1SessionState.UPCOMING -> "" to MaterialTheme.colorScheme.onSurfaceVariant
        F1SessionState.LIVE -> "LIVE" to LiveRed
        F1SessionState.PROCESSING -> "SOON" to MaterialTheme.colorScheme.onSurfaceVariant
        F1SessionState.AVAILABLE -> "TIMING ›" to MaterialTheme.colorScheme.onSurface
        F1SessionState.CANCELLED -> "CANCELLED" to MaterialTheme.colorScheme.onSurfaceVariant
    }
    if (label.isNotEmpty()) {
        Text(label, style = statLabelStyle, color = color, fontWeight = FontWeight.Bold)
    }
}

// ---- Time formatting (single timezone, no relative offsets) ----

private val weekdays = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")
/**
 * The list is indexed by monthNumber minus one, since monthNumber runs from 1 to 12.
 */
private val months = listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

/**
 * The instant is converted to local date and time in the given zone. The weekday list is indexed
 * by the DayOfWeek ordinal, which starts at Monday as 0. For example, a local Sunday 8 March at
 * 14:05 formats as "Sun 8 Mar · 14:05": the day is not padded, while hour and minute are
 * zero-padded to two digits.
 */
fun formatSessionTime(instant: Instant, zone: TimeZone): String {
    val dt = instant.toLocalDateTime(zone)
    val day = weekdays[dt.dayOfWeek.ordinal]
    val month = months[dt.monthNumber - 1]
    val time = "%02d:%02d".format(dt.hour, dt.minute)
    return "$day ${dt.dayOfMonth} $month · $time"
}
