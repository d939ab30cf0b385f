package com.nornerex.sports.ui.f1

import androidx.lifecycle.SavedStateHandle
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

/** Loads one session's dashboard and tracks the UI state for its tabs. */
@HiltViewModel
class F1SessionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: F1Repository,
) : ViewModel() {

    /**
     * A missing key falls back to 0, which load treats as invalid.
     */
    private val sessionKey: Int = savedStateHandle["sessionKey"] ?: 0

    private val _uiState = MutableStateFlow(F1SessionUiState())
    val uiState: StateFlow<F1SessionUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    init { load(forceRefresh = false) }

    fun refresh() = load(forceRefresh = true)

    fun selectTab(tab: F1Tab) = _uiState.update { it.copy(tab = tab) }

    fun selectLap(lap: Int) {
        // Ignored until session data has loaded.
        val max = uiState.value.data?.lapCount ?: return
        // coerceAtLeast(1) keeps the range valid when lapCount is 0; lap then becomes 1.
        _uiState.update { it.copy(selectedLap = lap.coerceIn(1, max.coerceAtLeast(1))) }
    }

    fun selectDriverA(driver: Int) = _uiState.update {
        // Swap so the two pickers can never share a driver.
        if (driver == it.driverB) it.copy(driverA = driver, driverB = it.driverA)
        else it.copy(driverA = driver)
    }

    fun selectDriverB(driver: Int) = _uiState.update {
        // Same swap as selectDriverA, seen from the second picker.
        if (driver == it.driverA) it.copy(driverA = it.driverB, driverB = driver)
        else it.copy(driverB = driver)
    }

    /** Expands one lap at a time — tapping the open lap collapses it again. */
    fun toggleExpandedLap(lap: Int) = _uiState.update {
        it.copy(expandedLap = if (it.expandedLap == lap) null else lap)
    }

    /**
     * Opens the Compare tab with [driver] as the first pick. Without [against],
     * the driver already held as the second pick is kept unless it is [driver].
     */
    fun compareFrom(driver: Int, against: Int?) = _uiState.update {
        // If the held second pick equals driver and against is null, driverB becomes null.
        it.copy(
            tab = F1Tab.COMPARE,
            driverA = driver,
            driverB = against ?: it.driverB.takeIf { held -> held != driver },
        )
    }

    private fun load(forceRefresh: Boolean) {
        // With no session key, report the error without calling the repository; loading is never
        // set, so no spinner is shown.
        if (sessionKey == 0) {
            _uiState.update { it.copy(error = "Invalid session") }
            return
        }
        // Cancel the previous load so an older response cannot overwrite a newer one.
        loadJob?.cancel()
        _uiState.update { it.copy(isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            try {
                val data = repo.session(sessionKey, forceRefresh)
                _uiState.update { state ->
                    val order = data.driverOrder
                    // Clamp the kept lap to the new lap count, e.g. lap 58 becomes 50 when
                    // lapCount is 50.
                    state.copy(
                        data = data,
                        isLoading = false,
                        selectedLap = state.selectedLap.coerceIn(1, data.lapCount.coerceAtLeast(1)),
                        // Default the picks to the top of the card, but keep
                        // anything already chosen (a pull-to-refresh mid-pick).
                        driverA = state.driverA ?: order.getOrNull(0),
                        driverB = state.driverB ?: order.getOrNull(1),
                    )
                }
            } catch (e: CancellationException) {
                // Rethrow so a superseded or cleared job ends quietly instead of being reported as
                // an error.
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, error = f1ErrorMessage(e)) }
            }
        }
    }
}
