/*
 * Holds one snapshot of the player profile screen: data, loading flag and error.
 */
package com.nornerex.sports.ui.profile

import com.nornerex.sports.data.model.PlayerProfile

data class PlayerProfileUiState(
    val profile: PlayerProfile? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
