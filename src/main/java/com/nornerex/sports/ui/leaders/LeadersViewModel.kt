package com.nornerex.sports.ui.leaders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.ScheduleWeek
import com.nornerex.sports.data.model.defaultLeaderMode
import com.nornerex.sports.data.repository.LeadersRepository
import com.nornerex.sports.data.repository.ScheduleRepository
import com.nornerex.sports.ui.scores.todayLocal
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

@HiltViewModel
class LeadersViewModel @Inject constructor(
    private val repo: LeadersRepository,
    private val scheduleRepo: ScheduleRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LeadersUiState())
    val uiState: StateFlow<LeadersUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    // Tracks whether the user has explicitly picked a league. Once they have, the
    // auto-default logic (which finds a league that has games) must not preempt
    // their selection if it completes after they tapped.
    private var userPickedLeague = false

    init {
        // Resolve the default league (first with games), then load.
        resolveDefaultAndLoad()
    }

    fun selectLeague(league: League) {
        if (!league.hasLeadersFeed) return // guard: leagues without a leaders feed can't be selected
        // Set before the equality check, so even re-tapping the current league stops the
        // auto-default from replacing it.
        userPickedLeague = true
        if (league == _uiState.value.selectedLeague) return
        _uiState.update {
            it.copy(
                selectedLeague = league,
                selectedMode = league.defaultLeaderMode(),
                weeks = null,
                leaders = null,
            )
        }
        viewModelScope.launch {
            // Weeks are fetched first, for the date selected at this point, before leaders load.
            loadWeeksIfNfl(league)
            // Today's data is fetched fresh; other dates may come from cache.
            load(forceRefresh = _uiState.value.selectedDate == todayLocal())
        }
    }

    fun selectWeek(week: ScheduleWeek) {
        if (week.start == _uiState.value.selectedDate) return
        _uiState.update { it.copy(selectedDate = week.start) }
        load(forceRefresh = week.start == todayLocal())
    }

    /**
     * Loads the schedule's week list for the selected date when the league is NFL.
     * A failed request or an empty list leaves the weeks null. Weeks that arrive after the user
     * has moved to another league are dropped.
     */
    private suspend fun loadWeeksIfNfl(league: League) {
        if (league != League.NFL) return
        val weeks = runCatching { scheduleRepo.getSchedule(league, _uiState.value.selectedDate)?.weeks }
            .getOrNull()
            ?.takeIf { it.isNotEmpty() }
        _uiState.update { if (it.selectedLeague == league) it.copy(weeks = weeks) else it }
    }

    fun selectDate(date: LocalDate) {
        if (date == _uiState.value.selectedDate) return
        _uiState.update { it.copy(selectedDate = date) }
        load(forceRefresh = date == todayLocal())
    }

    fun selectMode(mode: LeadersMode) {
        if (mode == _uiState.value.selectedMode) return
        _uiState.update { it.copy(selectedMode = mode) }
        // A mode change may be served from cache.
        load(forceRefresh = false)
    }

    fun refresh() = load(forceRefresh = true)

    private fun resolveDefaultAndLoad() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val withGames = runCatching {
                repo.firstLeagueWithGames(_uiState.value.selectedDate)
            }.getOrNull()

            // Only auto-correct the league if the user hasn't picked one since this
            // resolution started. Otherwise a slow cold-resolve would stomp the tap.
            if (!userPickedLeague) {
                // A failed or empty lookup yields null, which keeps the current league.
                _uiState.update { s ->
                    val resolved = withGames ?: s.selectedLeague
                    if (resolved != s.selectedLeague) {
                        s.copy(selectedLeague = resolved, selectedMode = resolved.defaultLeaderMode())
                    } else s
                }
            }
            loadWeeksIfNfl(_uiState.value.selectedLeague)
            // The first load always bypasses the cache.
            load(forceRefresh = true)
        }
    }

    private fun load(forceRefresh: Boolean) {
        // Snapshot of the request being made; after the fetch it is compared with the live state
        // to detect that the selection moved on.
        val s = _uiState.value
        // Only the newest load may run, so a slower earlier request cannot finish last and win.
        loadJob?.cancel()
        _uiState.update { it.copy(isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            try {
                val leaders = repo.getLeaders(
                    date = s.selectedDate,
                    league = s.selectedLeague,
                    mode = s.selectedMode,
                    forceRefresh = forceRefresh,
                )
                // Re-check after suspension so an overlapping request can't overwrite
                // the currently selected league, date, or metric.
                if (!matchesCurrentRequest(s)) return@launch
                _uiState.update { it.copy(leaders = leaders, isLoading = false) }
            } catch (e: CancellationException) {
                // Rethrown so a cancelled load is not reported as an error by the generic handler
                // below.
                throw e
            } catch (e: Exception) {
                // A failure for an outdated selection is dropped rather than shown against the
                // current one.
                if (!matchesCurrentRequest(s)) return@launch
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load") }
            }
        }
    }

    /**
     * Only league, date and mode identify a request; isLoading, error, weeks and leaders are
     * ignored.
     */
    private fun matchesCurrentRequest(request: LeadersUiState): Boolean {
        val current = _uiState.value
        return current.selectedDate == request.selectedDate &&
            current.selectedLeague == request.selectedLeague &&
            current.selectedMode == request.selectedMode
    }

    override fun onCleared() {
        loadJob?.cancel()
        super.onCleared()
    }
}
