package com.nornerex.sports.data.repository

import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.PlayerStats
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** (stats line, team abbr) for every player in the box scores of all [games], fetched in parallel;
 *  a box score that fails to load adds nothing. */
private suspend fun LeadersRepository.playerPool(
    games: List<Game>,
    forceRefresh: Boolean,
): List<Pair<PlayerStats, String>> = coroutineScope {
    games.map { game ->
        async {
            // Failures are absorbed per game, so one bad box score can't throw out of
            // coroutineScope and cancel the other fetches.
            runCatching {
                val box = boxScoreRepository.getBoxScore(game.id, game.league, forceRefresh)
                val away = box.awayLines.map { it to box.away.team.abbr }
                val home = box.homeLines.map { it to box.home.team.abbr }
                // Away rows come before home rows, and games keep their input order.
                away + home
            }.getOrDefault(emptyList())
        }
    }.flatMap { it.await() }
}
