/*
 * Holds the F1 season schedule screen state and loads a season's meetings from the repository,
 * starting with the default year when the view model is created. Both selecting a year and
 * refreshing go through load. It cancels any earlier fetch and drops results or errors that arrive
 * for a year the user has since left.
 */
package com.nornerex.sports.ui.f1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nornerex.sports.data.f1.F1Repository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

@HiltViewModel
class F1ScheduleViewModel @Inject constructor(
    private val repo: F1Repository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(F1ScheduleUiState())
    val uiState: StateFlow<F1ScheduleUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    init { load(_uiState.value.year, force = false) }

    fun selectYear(year: Int) {
        // Choosing the year already shown does nothing, so it neither clears the list nor starts a
        // fetch.
        if (year == _uiState.value.year) return
        // Clearing meetings right away keeps the previous season's list from showing under the new
        // year while that year loads.
        _uiState.update { it.copy(year = year, meetings = emptyList()) }
        load(year, force = false)
    }

    /**
     * Only refresh passes force = true; creation and year changes pass false.
     */
    fun refresh() = load(_uiState.value.year, force = true)

    private fun load(year: Int, force: Boolean) {
        loadJob?.cancel()
        // Stamp the time the load starts and clear any previous error.
        _uiState.update { it.copy(now = Clock.System.now(), isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            try {
                val meetings = repo.season(year, forceRefresh = force)
                // Only publish if the user hasn't switched away in the meantime.
                if (_uiState.value.year != year) return@launch
                _uiState.update { it.copy(meetings = meetings, isLoading = false) }
            } catch (e: CancellationException) {
                // Rethrown so that a cancellation from loadJob?.cancel() or from the scope ending
                // is not reported to the user as an error.
                throw e
            } catch (e: Exception) {
                if (_uiState.value.year != year) return@launch
                _uiState.update { it.copy(isLoading = false, error = f1ErrorMessage(e)) }
            }
        }
    }
}
