/*
 * Loads one game's box score from its navigation arguments, exposes it as a StateFlow, and keeps
 * re-fetching it while the game is live and the screen is active. The state starts from a cached
 * peek and a preview game, so something can show before the first fetch ends. A successful load
 * hands the game's status to restartPolling, whose loop calls pollOnce on a PollRates interval.
 * setScreenActive pauses or resumes that loop. loadJob and pollJob are the shared handles: each
 * new load cancels the last one, and a delayed retry reuses the pollJob slot.
 */
package com.nornerex.sports.ui.boxscore

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.repository.BoxScoreRepository
import com.nornerex.sports.data.repository.ScoresRepository
import com.nornerex.sports.ui.common.PollRates
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BoxScoreViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: BoxScoreRepository,
    scoresRepo: ScoresRepository,
) : ViewModel() {

    private val gameId = savedStateHandle.get<String>("gameId").orEmpty()
    /**
     * valueOf throws on an unknown name, so a missing or bad league becomes ALL, which load then
     * rejects as invalid.
     */
    private val league = runCatching {
        League.valueOf(savedStateHandle.get<String>("league").orEmpty().ifBlank { "ALL" })
    }.getOrDefault(League.ALL)
    /**
     * This status is applied only to box scores whose own status is not known.
     */
    private val navStatus = runCatching {
        GameStatus.valueOf(savedStateHandle.get<String>("status").orEmpty().ifBlank { "FINAL" })
    }.getOrDefault(GameStatus.FINAL)

    private val _uiState = MutableStateFlow(
        BoxScoreUiState(
            box = repo.peekBoxScore(gameId, league)?.resolveStatus(navStatus),
            league = league,
            gameId = gameId,
            navStatus = navStatus,
            preview = scoresRepo.findGame(league, gameId),
        ),
    )
    val uiState: StateFlow<BoxScoreUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null
    private var pollJob: Job? = null
    private var screenActive = false

    init {
        load()
    }

    /**
     * On resume with no load running and a LIVE box, one poll runs at once because the restarted
     * loop first waits a whole interval. If a load is still running, its success handler starts
     * polling instead.
     */
    fun setScreenActive(active: Boolean) {
        if (screenActive == active) return
        screenActive = active
        if (!active) pollJob?.cancel()
        else if (loadJob?.isActive != true) {
            val st = _uiState.value.box?.status
            if (st == GameStatus.LIVE) {
                viewModelScope.launch { pollOnce() }
                restartPolling(st)
            }
        }
    }

    fun load() = load(forceRefresh = false)
    fun refresh() = load(forceRefresh = true)

    private fun load(forceRefresh: Boolean) {
        // No fetch happens here, so the flag set in the constructor's state stays false and any
        // seeded box stays on screen.
        if (gameId.isBlank() || league == League.ALL) {
            _uiState.update { it.copy(error = "Invalid game") }
            return
        }
        // Cancelling the earlier load stops a slower, older response from overwriting a newer one.
        loadJob?.cancel()
        _uiState.update { it.copy(isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            runCatching { repo.getBoxScore(gameId, league, forceRefresh = forceRefresh) }
                .onSuccess { raw ->
                    val box = raw.resolveStatus(navStatus)
                    _uiState.update { it.copy(box = box, isLoading = false) }
                    restartPolling(box.status)
                }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load") }
                    // A retry is scheduled only when nothing is on screen, navigation said the
                    // game was live, and the screen is visible.
                    if (_uiState.value.box == null && navStatus == GameStatus.LIVE && screenActive) {
                        retryAfterFailure()
                    }
                }
        }
    }

    private fun restartPolling(status: GameStatus) {
        pollJob?.cancel()
        // Polling stops on a non-live status or a hidden screen; setScreenActive(true) can start
        // it again.
        if (status != GameStatus.LIVE || !screenActive) return
        pollJob = viewModelScope.launch {
            var first = true
            while (true) {
                // Each pass reads the current state, so a status change from any fetch, or a null
                // interval from PollRates, ends the loop.
                val box = _uiState.value.box ?: return@launch
                if (box.status != GameStatus.LIVE) return@launch
                val intervalMs = PollRates.forGame(box.status, box.asGame()) ?: return@launch
                // Only the first poll waits a whole interval here; later ones wait below.
                if (first) delay(intervalMs)
                first = false
                val start = System.currentTimeMillis()
                val stillLive = pollOnce()
                if (!stillLive) return@launch
                // With a 30000 ms interval and a 4000 ms fetch, the wait is 26000 ms. A fetch
                // longer than the interval starts the next poll at once.
                val spent = System.currentTimeMillis() - start
                val wait = intervalMs - spent
                if (wait > 0) delay(wait)
            }
        }
    }

    /**
     * Because the retry sits in pollJob, hiding the screen or restarting polling cancels it. If
     * the load fails again under the same conditions, it schedules another retry 15 s later.
     */
    private fun retryAfterFailure() {
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            delay(15_000)
            load(forceRefresh = true)
        }
    }

    // Returns whether the game is still live; a failed fetch counts as live so polling continues.
    private suspend fun pollOnce(): Boolean = try {
        val raw = repo.getBoxScore(gameId, league, forceRefresh = true)
        val box = raw.resolveStatus(navStatus)
        _uiState.update { it.copy(box = box) }
        box.status == GameStatus.LIVE
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        true
    }

    override fun onCleared() {
        loadJob?.cancel()
        pollJob?.cancel()
        super.onCleared()
    }
}

/** Fills in [navStatus] when the box score itself doesn't carry a known status. */
internal fun BoxScore.resolveStatus(navStatus: GameStatus): BoxScore =
    if (statusKnown) this else copy(status = navStatus, statusKnown = true)

/** The box score's header fields as a [Game]; everything else keeps its default. */
internal fun BoxScore.asGame(): Game =
    Game(gameId, league, status, null, away, home, period, clock)
