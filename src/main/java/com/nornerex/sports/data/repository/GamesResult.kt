package com.nornerex.sports.data.repository

import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.League

/**
 * Carries both the successfully fetched games and the leagues
 * that failed to respond.
 */
data class GamesResult(
    val games: List<Game>,
    val failedLeagues: Set<League> = emptySet(),
    val isComplete: Boolean = true
)
