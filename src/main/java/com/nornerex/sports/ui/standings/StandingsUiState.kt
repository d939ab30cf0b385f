/*
 * Immutable snapshot of the standings screen: the chosen league (NFL by default) and MLB view,
 * loaded standings or null, a loading flag and an error message.
 */
package com.nornerex.sports.ui.standings

import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueStandings
import com.nornerex.sports.data.model.MlbStandingsView

data class StandingsUiState(
    val selectedLeague: League = League.NFL,
    val mlbView: MlbStandingsView = MlbStandingsView.DIVISIONS,
    val standings: LeagueStandings? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
