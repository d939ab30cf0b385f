/*
 * Shows a row of tappable day cells around a selected date, with a today button on the left and
 * narrow vertical month labels where the visible dates leave the current month. DateStrip builds a
 * list of DayItem and MonthMarker entries. The dates come either from a fixed run of consecutive
 * days or, in match-days-only mode, from matchDayWindow. It then scrolls a LazyRow to the selected
 * day whenever the selection or list changes. Days without games are dimmed unless selected. Taps
 * only report dates through onSelect or onToday, so the caller owns the selected state.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.ui.scores.todayLocal
import com.nornerex.sports.ui.theme.OutlineDark
import java.time.DayOfWeek
import java.time.Month
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * Maximum number of entries on each side of the selected date; in matchDayWindow it counts fixture
 * dates, not calendar days.
 */
private const val WINDOW = 5 // days each side of selected
private val CELL_WIDTH = 44.dp
private val CELL_HEIGHT = 48.dp
private val MONTH_STRIP_WIDTH = 16.dp

private const val EMPTY_DAY_ALPHA = 0.3f

/**
 * The key is the date's string form, which is unique per day, so it can serve as the LazyRow item
 * key.
 */
private data class DayItem(val date: LocalDate, val hasGames: Boolean) : StripItem {
    override val key get() = date.toString()
}

/**
 * The "month:" prefix keeps a marker's key distinct from the key of the DayItem for the same date.
 */
private data class MonthMarker(val date: LocalDate) : StripItem {
    override val key: String
        get() = "month:$date"
}

@Composable
fun DateStrip(
    selected: LocalDate,
    onSelect: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
    datesWithGames: Set<LocalDate> = emptySet(),
    matchDaysOnly: Boolean = false,
    onToday: (() -> Unit)? = null,
) {
    val today = todayLocal()
    // Rebuilt only when selected, datesWithGames, matchDaysOnly or today changes.
    val items = remember(selected, datesWithGames, matchDaysOnly, today) {
        buildList {
            // An empty fixture set falls back to consecutive days, so match-days-only mode never
            // produces an empty list.
            val dates = if (matchDaysOnly && datesWithGames.isNotEmpty())
                matchDayWindow(selected, datesWithGames)
            else
                (-WINDOW..WINDOW).map { selected.plus(DatePeriod(days = it)) }
            dates.forEachIndexed { i, date ->
                val prev = dates.getOrNull(i - 1)
                // A marker goes only before the first date of each month run, and never for
                // today's month. Example: today in March with dates Mar 29 to Apr 8 gives one
                // marker, before Apr 1.
                if (date.isOtherMonth(today) && (prev == null || prev.month != date.month || prev.year != date.year))
                    add(MonthMarker(date))
                // With no fixture information every day counts as having games, so nothing is
                // dimmed.
                add(DayItem(date, hasGames = datesWithGames.isEmpty() || date in datesWithGames))
            }
        }
    }

    val listState = rememberLazyListState()
    LaunchedEffect(selected, items) {
        // Both date sources include selected, so idx is normally found; the guard skips scrolling
        // otherwise.
        val idx = items.indexOfFirst { it is DayItem && it.date == selected }
        if (idx >= 0) {
            // Scroll so that a month marker directly before the selected day stays in view.
            val readIdx = if (idx > 0 && items[idx - 1] is MonthMarker) idx - 1 else idx
            listState.animateScrollToItem(index = readIdx)
        }
    }

    Row(
        modifier = modifier.padding(start = 12.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When onToday is null, tapping today selects today through onSelect; the fallback lambda
        // is remembered so it is not recreated on every recomposition.
        TodayButton(selected == today, onToday ?: remember(onSelect, today) { { onSelect(today) } })
        Spacer(Modifier.width(6.dp))
        LazyRow(
            modifier = Modifier.weight(1f),
            state = listState,
            contentPadding = PaddingValues(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Stable keys let Compose keep each item's identity when the window shifts.
            items(items, key = { it.key }) { item ->
                when (item) {
                    is DayItem -> DayCell(item, selected = item.date == selected) { onSelect(item.date) }
                    is MonthMarker -> MonthStrip(item.date)
                }
            }
        }
    }
}

@Composable
private fun DayCell(item: DayItem, selected: Boolean, onClick: () -> Unit) {
    val bg = if (selected) MaterialTheme.colorScheme.primary.copy(alpha = 0.2f) else MaterialTheme.colorScheme.surface
    val border = if (selected) MaterialTheme.colorScheme.primary else OutlineDark
    // Selection overrides dimming, so the selected day is always fully opaque.
    val alpha = if (!item.hasGames && !selected) EMPTY_DAY_ALPHA else 1f
    val textColor = (if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface).copy(alpha = alpha)
    val subColor = (if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant).copy(alpha = alpha)
    Column(
        modifier = Modifier
            .size(CELL_WIDTH, CELL_HEIGHT)
            .clip(RoundedCornerShape(8.dp))
            .background(bg)
            .border(1.dp, border, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(text = item.date.dayOfWeek.toShortName(), color = subColor,
            fontSize = 10.sp, fontWeight = FontWeight.Medium)
        Text(text = item.date.dayOfMonth.toString(), color = textColor,
            fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun MonthStrip(date: LocalDate) {
    Column(
        modifier = Modifier
            .size(MONTH_STRIP_WIDTH, CELL_HEIGHT)
            .clip(RoundedCornerShape(6.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Prints one letter per Text to stack the month abbreviation vertically in the narrow
        // strip.
        date.month.toShortName().uppercase().forEach { c ->
            Text(text = c.toString(), color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 9.sp, fontWeight = FontWeight.Bold, lineHeight = 11.sp)
        }
    }
}

/**
 * Year is compared too, so the same month in another year counts as other.
 */
private fun LocalDate.isOtherMonth(today: LocalDate) =
    month != today.month || year != today.year

private fun DayOfWeek.toShortName() = when (this) {
    DayOfWeek.MONDAY    -> "Mon"
    DayOfWeek.TUESDAY   -> "Tue"
    DayOfWeek.WEDNESDAY -> "Wed"
    DayOfWeek.THURSDAY  -> "Thu"
    DayOfWeek.FRIDAY    -> "Fri"
    DayOfWeek.SATURDAY  -> "Sat"
    DayOfWeek.SUNDAY    -> "Sun"
}

internal fun Month.toShortName() = when (this) {
    Month.JANUARY   -> "Jan"
    Month.FEBRUARY  -> "Feb"
    Month.MARCH     -> "Mar"
    Month.APRIL     -> "Apr"
    Month.MAY       -> "May"
    Month.JUNE      -> "Jun"
    Month.JULY      -> "Jul"
    Month.AUGUST    -> "Aug"
    Month.SEPTEMBER -> "Sep"
    Month.OCTOBER   -> "Oct"
    Month.NOVEMBER  -> "Nov"
    else            -> "Dec"
}

/**
 * Example: fixtures {Jan 3, Jan 10} with selected Jan 5 sort to [Jan 3, Jan 5, Jan 10] with center
 * 1. This gives left [Jan 3] and right [Jan 10]. Padding adds Dec 30 to Jan 2 before and Jan 11 to
 * 15 after, for 11 dates in ascending order.
 */
internal fun matchDayWindow(selected: LocalDate, fixtures: Set<LocalDate>): List<LocalDate> {
    // Adding selected to the set guarantees indexOf finds it, even when it has no fixture.
    val all = (fixtures + selected).sorted()
    val center = all.indexOf(selected)
    val left  = all.subList((center - WINDOW).coerceAtLeast(0), center)
    val right = all.subList(center + 1, (center + 1 + WINDOW).coerceAtMost(all.size))
    // Missing slots are filled with consecutive days before the earliest kept date, or before
    // selected if none; reversing restores ascending order. A full side gives the empty range
    // 1..0.
    val pre  = (1..(WINDOW - left.size)).map  { (left.firstOrNull()  ?: selected) - DatePeriod(days = it) }.reversed()
    val post = (1..(WINDOW - right.size)).map { (right.lastOrNull()  ?: selected) + DatePeriod(days = it) }
    return pre + left + listOf(selected) + right + post
}
