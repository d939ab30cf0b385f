package com.nornerex.sports.data.repository

import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.League
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.runningReduce

/**
 * Carries both the successfully fetched games and the leagues
 * that failed to respond.
 */
data class GamesResult(
    val games: List<Game>,
    val failedLeagues: Set<League> = emptySet(),
    val isComplete: Boolean = true
)

/**
 * Folds the blocks of [ScoresRepository.getGamesStream] into what the board shows so far: each
 * league's block adds to the ones before it, and the closing block (sent when a league failed)
 * already holds every game, so it replaces them.
 */
internal fun Flow<GamesResult>.foldBlocks(): Flow<GamesResult> =
    runningReduce { shown, block -> if (block.failedLeagues.isEmpty()) block.copy(games = shown.games + block.games) else block }
