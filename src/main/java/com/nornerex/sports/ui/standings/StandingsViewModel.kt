/*
 * Keeps the standings screen state in a StateFlow and fills it from the repository for the
 * selected league and MLB view. Each change of selection clears the old standings and error, then
 * calls load. Load cancels any running job before it launches a new one. Results or errors that
 * arrive after the selection has changed are dropped, so they never overwrite newer state.
 */
package com.nornerex.sports.ui.standings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.MlbStandingsView
import com.nornerex.sports.data.repository.StandingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StandingsViewModel @Inject constructor(
    private val repo: StandingsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(StandingsUiState())
    val uiState: StateFlow<StandingsUiState> = _uiState.asStateFlow()
    private var loadJob: Job? = null

    init {
        load(_uiState.value.selectedLeague)
    }

    fun selectLeague(league: League) {
        // ALL is never loaded here, and choosing the league already shown does nothing, so no
        // fetch is repeated.
        if (league == League.ALL || league == _uiState.value.selectedLeague) return
        _uiState.update { it.copy(selectedLeague = league, standings = null, error = null) }
        load(league)
    }

    fun selectMlbView(view: MlbStandingsView) {
        if (view == _uiState.value.mlbView) return
        _uiState.update { it.copy(mlbView = view, standings = null, error = null) }
        load(_uiState.value.selectedLeague)
    }

    /**
     * Keeps the current league and view and passes forceRefresh as true to the repository.
     */
    fun refresh() = load(_uiState.value.selectedLeague, forceRefresh = true)

    private fun load(league: League, forceRefresh: Boolean = false) {
        // Read before the launch so the later checks compare against the view this request was
        // made for.
        val mlbView = _uiState.value.mlbView
        loadJob?.cancel()
        _uiState.update { it.copy(isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            try {
                val standings = repo.getStandings(league, forceRefresh, mlbView)
                // Drop results for a selection that changed while loading
                if (_uiState.value.selectedLeague != league) return@launch
                // The view matters only for MLB, so switching views while an NFL load runs does
                // not make the NFL result stale.
                if (league == League.MLB && _uiState.value.mlbView != mlbView) return@launch
                _uiState.update { it.copy(standings = standings, isLoading = false, error = null) }
            } catch (e: CancellationException) {
                // Rethrown so that a cancel from a newer load or from onCleared ends quietly and
                // is not shown as an error.
                throw e
            } catch (e: Exception) {
                if (_uiState.value.selectedLeague != league) return@launch
                if (league == League.MLB && _uiState.value.mlbView != mlbView) return@launch
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load") }
            }
        }
    }

    override fun onCleared() {
        loadJob?.cancel()
        super.onCleared()
    }
}
