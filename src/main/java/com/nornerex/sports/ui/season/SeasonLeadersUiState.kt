package com.nornerex.sports.ui.season

import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.SeasonLeaderCategory
import com.nornerex.sports.data.model.StatType
import com.nornerex.sports.data.model.defaultLeaderMode
import com.nornerex.sports.data.model.leaderModes

/**
 * All the plain data + derived accessors the Season Leaders screen needs.
 *
 * [selectedStatType] picks the stat type shown, [selectedMode] the leaders mode, and
 * [displayCount] caps how many leaders are shown per stat category.
 */
data class SeasonLeadersUiState(
    val selectedLeague: League = League.NBA,
    val selectedStatType: StatType = StatType.PLAYOFFS,
    val selectedMode: LeadersMode = League.NBA.defaultLeaderMode(),
    // The season label, empty when none is known.
    val season: String = "",
    val categories: List<SeasonLeaderCategory> = emptyList(),
    val displayCount: Int = 20,
    val isLoading: Boolean = false,
    val error: String? = null,
    val showStatTypeToggle: Boolean = true,
) {
    // Each category cut down to its first [displayCount] entries.
    val visibleCategories: List<SeasonLeaderCategory>
        get() = categories.map { category ->
            category.copy(entries = category.entries.take(displayCount))
        }

    /**
     * True when visibleCategories cut at least one category short. With displayCount 20, a single
     * category of 21 entries is enough.
     */
    val hasMore: Boolean
        get() = categories.any { it.entries.size > displayCount }

    /**
     * Derived from selectedLeague alone, so the list follows any league change. selectedMode is
     * not read here.
     */
    val availableModes: List<LeadersMode>
        get() = selectedLeague.leaderModes()

}
