/*
 * Renders the scores tab. It collects ScoresViewModel's uiState and reports whether the screen is
 * active back to the view model. It then stacks a league selector, a week or date strip, an
 * optional playoff series ticker and a partial-failure banner above a pull-to-refresh body. When
 * F1 is selected, F1ScheduleScreen replaces everything below the selector, so the strips, banner
 * and ScoresBody are skipped. ScoresBody picks a spinner, a centred message or a game list. In
 * week mode the list inserts day headers, which it derives from each game's start time in the
 * device's time zone.
 */
package com.nornerex.sports.ui.scores

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.League
import com.nornerex.sports.ui.common.ScreenActiveEffect
import com.nornerex.sports.ui.components.CenteredMessageContent
import com.nornerex.sports.ui.components.DateStrip
import com.nornerex.sports.ui.components.LeagueSelector
import com.nornerex.sports.ui.components.SeriesTicker
import com.nornerex.sports.ui.components.WeekStrip
import com.nornerex.sports.ui.f1.F1ScheduleScreen
import com.nornerex.sports.ui.components.GameCard
import com.nornerex.sports.ui.theme.GoldAmber

import kotlinx.datetime.toLocalDateTime

/**
 * The view model defaults to a Hilt-provided instance. The caller's onGameClick receives the id,
 * league and status unpacked from the tapped Game.
 */
@Composable
fun ScoresScreen(
    onGameClick: (id: String, league: League, status: com.nornerex.sports.data.model.GameStatus) -> Unit,
    onF1SessionClick: (Int) -> Unit,
    viewModel: ScoresViewModel = hiltViewModel(),
) {
    // Delegated reads recompose whenever uiState emits. Collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Tell the view model whether this screen is currently active.
    ScreenActiveEffect(viewModel::setScreenActive)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LeagueSelector(
            selected = state.selectedLeague,
            onSelect = viewModel::selectLeague,
        )
        // F1 skips the scores layout below the selector entirely, so none of the state fields
        // below matter for it.
        if (state.selectedLeague == League.F1) {
            HorizontalDivider(color = MaterialTheme.colorScheme.outline)
            F1ScheduleScreen(onSessionClick = onF1SessionClick)
        } else {
        // With no schedule loaded yet, the week strip gets an empty list instead of failing on
        // null.
        if (state.isWeekMode) {
            WeekStrip(
                weeks = state.schedule?.weeks ?: emptyList(),
                selected = state.selectedWeek,
                onSelect = viewModel::selectWeek,
            )
        } else {
            // matchDaysOnly and datesWithGames let the strip restrict or mark dates; the screen
            // only forwards them.
            DateStrip(
                selected = state.selectedDate,
                onSelect = viewModel::selectDate,
                datesWithGames = state.datesWithGames,
                matchDaysOnly = state.isMatchDaysMode,
            )
        }
        HorizontalDivider(color = MaterialTheme.colorScheme.outline)
        // The ticker brings its own divider, so outside the playoffs only the single divider above
        // separates the strip from the body.
        if (state.isPlayoffs) {
            SeriesTicker(
                series = state.series,
                modifier = Modifier.fillMaxWidth(),
            )
            HorizontalDivider(color = MaterialTheme.colorScheme.outline)
        }
        // Partial-failure banner
        if (state.failedLeagues.isNotEmpty()) {
            PartialResultsBanner(failed = state.failedLeagues)
        }
        // Adapts the Game-based click into the caller's three-argument callback.
        ScoresBody(
            state = state,
            onRefresh = viewModel::refresh,
            onGameClick = { game -> onGameClick(game.id, game.league, game.status) },
            onToggleFavorite = viewModel::toggleFavorite,
        )
        }
    }
}

@Composable
private fun PartialResultsBanner(failed: Set<League>) {
    // joinToString's default separator is a comma and space, so two failed leagues A and B read
    // "A, B unavailable — showing partial results". The text uses enum names, not displayName.
    val names = failed.joinToString { it.name }
    // The background is the same amber at 12% alpha, which tints the strip behind the
    // full-strength text.
    Text(
        text = "$names unavailable — showing partial results",
        color = GoldAmber,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier
            .fillMaxWidth()
            .background(GoldAmber.copy(alpha = 0.12f))
            .padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ScoresBody(
    state: ScoresUiState,
    onRefresh: () -> Unit,
    onGameClick: (Game) -> Unit,
    onToggleFavorite: (League, String) -> Unit,
) {
    // isRefreshing follows isLoading, so the pull indicator also shows for loads the user did not
    // start by pulling.
    PullToRefreshBox(
        isRefreshing = state.isLoading,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        when {
            // The full-screen spinner appears only when there is nothing to show yet. During a
            // reload with games present, the list stays visible under the pull indicator.
            state.isLoading && state.games.isEmpty() -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
            }

            // An error message takes the title slot over the "no games" text, and the subtitle and
            // error styling switch with it.
            state.games.isEmpty() -> {
                CenteredMessage(
                    title = state.error ?: noGamesTitle(state.selectedLeague),
                    subtitle = if (state.error != null) "Pull down to try again" else "Pull down to refresh",
                    isError = state.error != null,
                )
            }

            else -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // In week mode, insert a day header before each new date.
                    if (state.isWeekMode) {
                        // Holds the date of the last header emitted. Headers assume games arrive
                        // grouped by date, because a date recurring later would produce a second
                        // "day:$date" key, and LazyColumn requires unique keys.
                        var lastDate: kotlinx.datetime.LocalDate? = null
                        state.games.forEach { game ->
                            val date = game.localDate()
                            // Games without a start time get no header and leave lastDate
                            // unchanged, so they sit under the previous day's header.
                            if (date != null && date != lastDate) {
                                lastDate = date
                                item(key = "day:$date") { DayHeader(date) }
                            }
                            // Prefixing the league name keeps keys unique when two leagues on the
                            // ALL board share a game id.
                            item(key = "${game.league.name}:${game.id}") {
                                GameItem(game, state, onGameClick, onToggleFavorite)
                            }
                        }
                    } else {
                        // Uses the same key scheme as week mode, so item identity is consistent
                        // between modes.
                        items(state.games, key = { "${it.league.name}:${it.id}" }) { game ->
                            GameItem(game, state, onGameClick, onToggleFavorite)
                        }
                    }
                    // Bottom spacing after the list
                    item { Spacer(modifier = Modifier.height(8.dp)) }
                }
            }
        }
    }
}

// One game on the board: the league strip shows only on the ALL board, where leagues mix.
@Composable
private fun GameItem(
    game: Game,
    state: ScoresUiState,
    onGameClick: (Game) -> Unit,
    onToggleFavorite: (League, String) -> Unit,
) {
    GameCard(
        game = game,
        showLeagueStrip = state.selectedLeague == League.ALL,
        favorites = state.favorites,
        onClick = { onGameClick(game) },
        onToggleFavorite = onToggleFavorite,
    )
}

/**
 * For example, a league whose displayName is X yields "No X games"; ALL always says "today", even
 * when another date is selected.
 */
private fun noGamesTitle(league: League): String = when (league) {
    League.ALL -> "No games today"
    else -> "No ${league.displayName} games"
}

@Composable
private fun CenteredMessage(title: String, subtitle: String, isError: Boolean) {
    // A LazyColumn rather than a plain Box makes the message scrollable, so the surrounding
    // PullToRefreshBox can still receive the pull gesture when there are no games.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            CenteredMessageContent(
                isError = isError,
                title = title,
                subtitle = subtitle,
            )
        }
    }
}

/**
 * Converts the start instant to a calendar date in the device's current zone. A game at 02:00 UTC
 * therefore falls on the previous day in a zone behind UTC. A null startTime gives null.
 */
internal fun Game.localDate(): kotlinx.datetime.LocalDate? =
    startTime?.toLocalDateTime(kotlinx.datetime.TimeZone.currentSystemDefault())?.date

@Composable
internal fun DayHeader(date: kotlinx.datetime.LocalDate) {
    // A date of the 8th in March on a Saturday renders as "Saturday, Mar 8", with no zero padding
    // on the day.
    Text(
        text = "${date.dayOfWeek.headerName()}, ${date.month.headerName()} ${date.dayOfMonth}",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier.padding(start = 4.dp, top = 10.dp, bottom = 2.dp),
    )
}

/**
 * Fixed English names, independent of the device locale.
 */
private fun java.time.DayOfWeek.headerName(): String = when (this) {
    java.time.DayOfWeek.MONDAY -> "Monday"
    java.time.DayOfWeek.TUESDAY -> "Tuesday"
    java.time.DayOfWeek.WEDNESDAY -> "Wednesday"
    java.time.DayOfWeek.THURSDAY -> "Thursday"
    java.time.DayOfWeek.FRIDAY -> "Friday"
    java.time.DayOfWeek.SATURDAY -> "Saturday"
    java.time.DayOfWeek.SUNDAY -> "Sunday"
}

/**
 * Three-letter English month abbreviations, used in the day header.
 */
private fun java.time.Month.headerName(): String = when (this) {
    java.time.Month.JANUARY -> "Jan"
    java.time.Month.FEBRUARY -> "Feb"
    java.time.Month.MARCH -> "Mar"
    java.time.Month.APRIL -> "Apr"
    java.time.Month.MAY -> "May"
    java.time.Month.JUNE -> "Jun"
    java.time.Month.JULY -> "Jul"
    java.time.Month.AUGUST -> "Aug"
    java.time.Month.SEPTEMBER -> "Sep"
    java.time.Month.OCTOBER -> "Oct"
    java.time.Month.NOVEMBER -> "Nov"
    java.time.Month.DECEMBER -> "Dec"
}
