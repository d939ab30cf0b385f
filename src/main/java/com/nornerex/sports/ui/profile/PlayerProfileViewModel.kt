/*
 * Loads one player's profile for the profile screen and exposes it as a StateFlow of
 * PlayerProfileUiState. League and player ID are read from the saved state handle's navigation
 * arguments. The first load starts at construction, and refresh forces a reload. Each load cancels
 * the previous one before starting.
 */
package com.nornerex.sports.ui.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.repository.PlayerRepository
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
class PlayerProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: PlayerRepository,
) : ViewModel() {

    /**
     * A missing or unrecognised league name falls back to MLB.
     */
    private val league: League=League.fromNameOrNull(savedStateHandle.get<String>("league"))?:
    League.MLB
    /**
     * A missing ID becomes 0, which is still passed to the repository.
     */
    private val playerId: Long = savedStateHandle.get<Long>("playerId") ?: 0L
    private val _uiState = MutableStateFlow(PlayerProfileUiState())
    val uiState: StateFlow<PlayerProfileUiState> = _uiState.asStateFlow()
    private var loadJob: Job? = null

    init { load(forceRefresh = false) }

    fun refresh() = load(forceRefresh = true)

    private fun load(forceRefresh: Boolean) {
        loadJob?.cancel()
        // Clears the old error but keeps the last profile, so earlier data stays visible while
        // loading.
        _uiState.update { it.copy(isLoading = true, error = null) }
        loadJob = viewModelScope.launch {
            try {
                val profile = repo.getPlayerProfile(league, playerId, forceRefresh)
                _uiState.update { it.copy(profile = profile, isLoading = false, error = null) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Keeps any earlier profile; a fixed message stands in when the exception has
                // none.
                _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load") }
            }
        }
    }

    override fun onCleared() {
        loadJob?.cancel()
        super.onCleared()
    }
}
