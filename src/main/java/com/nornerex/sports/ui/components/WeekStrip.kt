/*
 * Renders a horizontal picker of schedule weeks with a leading today control, and reports taps
 * through onSelect instead of holding a selection itself. WeekStrip works out the current week
 * from todayLocal and hands each week to WeekCell. A LaunchedEffect shares the LazyListState with
 * the row so it can scroll the chosen week into view. Weeks are matched to the selection by id
 * throughout.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.data.model.ScheduleWeek
import com.nornerex.sports.ui.scores.todayLocal
import com.nornerex.sports.ui.theme.OutlineDark

// Compact header: a "today" button on the start edge followed by the horizontal,
// auto-scrolling week strip.
@Composable
fun WeekStrip(
    weeks: List<ScheduleWeek>,
    selected: ScheduleWeek?,
    onSelect: (ScheduleWeek) -> Unit,
    modifier: Modifier = Modifier,
    // When null, the today button selects the current week through onSelect.
    onToday: (() -> Unit)? = null,
) {
    // Recomputed on every recomposition rather than remembered, so the current week follows the
    // date whenever the strip recomposes.
    val today = todayLocal()
    val listState = rememberLazyListState()
    // Keep the selected week scrolled into view.
    LaunchedEffect(selected, weeks) {
        // Matching by id lets a new ScheduleWeek instance with the same id still count; a null
        // selection or an id missing from weeks gives -1 and no scroll.
        val idx = weeks.indexOfFirst { it.id == selected?.id }
        if (idx >= 0) {
            // A change to selected or weeks cancels any running animation and starts a new one.
            listState.animateScrollToItem(idx)
        }
    }
    Row(
        modifier = modifier.padding(start = 12.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Current week = the one containing today, else the first week starting after today.
        val current = weeks.firstOrNull { it.contains(today) }
            ?: weeks.firstOrNull { it.start > today }
        // Example: if no week contains today and only week B starts after it, the default click
        // selects B; if no week qualifies, current is null and the click does nothing.
        val onTodayClick: () -> Unit = onToday ?: { current?.let(onSelect) }
        // The first argument is true only when a current week exists and is also the selected one,
        // so it is false for an empty list.
        TodayButton(
            current != null && current.id == selected?.id,
            onTodayClick,
        )
        Spacer(Modifier.width(6.dp))
        // weight(1f) gives the row only the width left after the button and spacer, so the strip
        // scrolls inside it.
        LazyRow(
            modifier = Modifier.weight(1f),
            state = listState,
            contentPadding = PaddingValues(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Ids must be unique, since LazyRow throws on duplicate keys.
            items(weeks, key = { it.id }) { week ->
                WeekCell(
                    week = week,
                    selected = week.id == selected?.id,
                    onClick = { onSelect(week) },
                )
            }
        }
    }
}

@Composable
private fun WeekCell(week: ScheduleWeek, selected: Boolean, onClick: () -> Unit) {
    val bg = if (selected) MaterialTheme.colorScheme.primary.copy(alpha = 0.20f) else MaterialTheme.colorScheme.surface
    // Border: primary when selected, outline otherwise.
    val borderColor = if (selected) MaterialTheme.colorScheme.primary else OutlineDark
    val labelColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
    // Color of the smaller detail line under the label.
    val detailColor = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
    // clip comes before background and clickable so the fill and ripple keep the rounded corners;
    // padding comes last, so the whole padded area is tappable.
    Column(
        modifier = Modifier
            .widthIn(min = 56.dp, max = 108.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(bg)
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(text = week.shortLabel, color = labelColor, fontSize = 13.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, maxLines = 1)
        // A null detail drops the second line, making that cell shorter.
        week.detail?.let {
            Text(
                text = it,
                color = detailColor,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}
