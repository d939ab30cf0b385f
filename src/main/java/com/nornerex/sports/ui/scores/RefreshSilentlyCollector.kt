package com.nornerex.sports.ui.scores

import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.repository.GamesResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate

/**
 * Applies each [GamesResult] of a silent refresh to the UI state, unless the
 * league or date has changed in the meantime. The previous error is kept only
 * while the result is incomplete and has no games.
 */
internal class RefreshSilentlyCollector(
    private val model: ScoresViewModel,
    private val league: League,
    private val date: LocalDate,
) : FlowCollector<GamesResult> {
    override suspend fun emit(value: GamesResult) {
        // Results for a league or date that is no longer selected are dropped.
        if (model.isStale(league, date)) return
        model._uiState.update {
            // Favorites are read from the current state, so a change made during the refresh is
            // kept.
            it.copy(
                games = model.sortForDisplay(value.games, it.favorites, false),
                failedLeagues = value.failedLeagues,
                error = if (!value.isComplete && value.games.isEmpty()) it.error else null,
            )
        }
    }
}
