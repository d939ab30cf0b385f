package com.nornerex.sports.ui.scores

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class FavoritesCollector(
    private val viewModel: ScoresViewModel,
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        val favs = value
        // Set favorites and re-sort games in one update so order always matches favorites.
        viewModel._uiState.update { state ->
            state.copy(
                favs = favs,
                games = viewModel.sortForDisplay(state.games, favs, state.isWeekMode),
            )
        }
    }
}
