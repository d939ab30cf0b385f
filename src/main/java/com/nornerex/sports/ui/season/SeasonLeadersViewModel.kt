/*
 * Holds the state of a season leaders screen. At start it reads the saved league and stat type,
 * works out the season key and loads leader categories from the repository. Each change of league,
 * stat type or mode clears the shown categories and starts a new load. Each new load cancels the
 * one before it, and a result is dropped if the selection changed while it ran. loadMore only
 * shows more rows of the data already loaded, 20 at a time, without fetching again.
 */
package com.nornerex.sports.ui.season

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nornerex.sports.data.local.UserPreferences
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.StatType
import com.nornerex.sports.data.model.defaultLeaderMode
import com.nornerex.sports.data.repository.SeasonLeadersRepository
import com.nornerex.sports.ui.scores.todayLocal
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

@HiltViewModel
class SeasonLeadersViewModel @Inject constructor(
    private val repository: SeasonLeadersRepository,
    private val preferences: UserPreferences
) : ViewModel() {

    private val _uiState = MutableStateFlow(SeasonLeadersUiState())
    val uiState: StateFlow<SeasonLeadersUiState> = _uiState.asStateFlow()
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            val savedLeague = preferences.getSavedLeague()
            val savedStatType = preferences.getSavedStatType()
            val season = currentSeason(savedLeague)
            // MLB has no stat type toggle, so its stat type is always forced to REGULAR_SEASON,
            // whatever was saved.
            val showToggle = savedLeague != League.MLB
            _uiState.update {
                it.copy(
                    selectedLeague = savedLeague,
                    selectedStatType = if (showToggle) savedStatType else StatType.REGULAR_SEASON,
                    selectedMode = savedLeague.defaultLeaderMode(),
                    season = season,
                    showStatTypeToggle = showToggle
                )
            }
            // load runs only after the saved selection is in the state, because load reads its
            // request from the current state.
            load()
        }
    }

    fun selectLeague(league: League) {
        // Leagues without a leaders feed are ignored. Picking the league already shown does
        // nothing, so its list and displayCount are kept.
        if (!league.hasLeadersFeed) return
        if (_uiState.value.selectedLeague == league) return
        val season = currentSeason(league)
        val showToggle = league != League.MLB
        val statType = if (showToggle) _uiState.value.selectedStatType else StatType.REGULAR_SEASON
        _uiState.update {
            it.copy(
                selectedLeague = league,
                selectedStatType = statType,
                selectedMode = league.defaultLeaderMode(),
                season = season,
                categories = emptyList(),
                displayCount = 20,
                error = null,
                showStatTypeToggle = showToggle
            )
        }
        // Saving runs in its own coroutine, and the load does not wait for it.
        viewModelScope.launch { preferences.saveLeague(league) }
        load()
    }

    fun selectStatType(statType: StatType) {
        if (_uiState.value.selectedStatType == statType) return
        _uiState.update { it.copy(selectedStatType = statType, categories = emptyList(), displayCount = 20, error = null) }
        viewModelScope.launch { preferences.saveStatType(statType) }
        load()
    }

    fun selectMode(mode: LeadersMode) {
        if (_uiState.value.selectedMode == mode) return
        _uiState.update { it.copy(selectedMode = mode, categories = emptyList(), displayCount = 20, error = null) }
        load()
    }

    fun loadMore() {
        // No fetch happens here; the UI just shows more of the categories already loaded.
        _uiState.update { it.copy(displayCount = it.displayCount + 20) }
    }

    /** Pull to refresh: reloads the current selection past the repository's cache. */
    fun refresh() = load(forceRefresh = true)

    private fun load(forceRefresh: Boolean = false) {
        // The request is read before the loading update, so it holds the selection as it was when
        // load was called; the result checks below compare against this snapshot.
        val state = _uiState.value
        // Cancelling the previous job keeps an older request from writing its result after a newer
        // one. Cancellation only acts at suspension points, so the match checks below are still
        // needed.
        loadJob?.cancel()
        _uiState.update { it.copy(isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            try {
                val leaders = repository.getLeaders(
                    state.selectedLeague,
                    state.season,
                    state.selectedStatType,
                    state.selectedMode,
                    forceRefresh = forceRefresh
                )
                // If the user picked another league, stat type or mode meanwhile, this result is
                // dropped, and isLoading stays as the newer load set it.
                if (!matchesCurrentRequest(state)) return@launch
                _uiState.update {
                    it.copy(categories = leaders.categories, isLoading = false, error = null)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling a load is never shown as an error.
                throw e
            } catch (e: Exception) {
                if (!matchesCurrentRequest(state)) return@launch
                _uiState.update {
                    it.copy(isLoading = false, error = e.message ?: "Failed to load leaders")
                }
            }
        }
    }

    /**
     * Only the four fields that shape the request are compared; displayCount, categories,
     * isLoading and error do not affect whether a result still applies.
     */
    private fun matchesCurrentRequest(request: SeasonLeadersUiState): Boolean {
        val current = _uiState.value
        return current.selectedLeague == request.selectedLeague &&
            current.selectedStatType == request.selectedStatType &&
            current.selectedMode == request.selectedMode &&
            current.season == request.season
    }

    override fun onCleared() {
        loadJob?.cancel()
        super.onCleared()
    }
}

/** The season key each league's leaders feed takes for [today]. */
internal fun currentSeason(
    league: League,
    today: LocalDate = todayLocal(),
): String {
    return when (league) {
        League.NBA -> {
            val year = today.year
            // An NBA season starts in October and takes both years. For example, 2024-11-05 gives
            // start 2024 and "2024-25", and 2025-03-01 also gives start 2024 and "2024-25".
            val start = if (today.monthNumber >= 10) year else year - 1
            "$start-${(start + 1).toString().takeLast(2)}"
        }
        // NHL seasons are keyed by both calendar years joined, e.g. "20242025".
        League.NHL -> {
            // The NHL switches in September. For example, 2024-08-15 gives start 2023 and
            // "20232024", while 2024-09-01 gives "20242025".
            val start = if (today.monthNumber >= 9) today.year else today.year - 1
            "${start}${start + 1}"
        }
        // The NFL season starts in September and its playoffs run into February, so from January
        // to August the leaders are those of the season that started the year before.
        League.NFL -> (if (today.monthNumber >= 9) today.year else today.year - 1).toString()
        else -> today.year.toString()
    }
}
