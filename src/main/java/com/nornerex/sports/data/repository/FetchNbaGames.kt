package com.nornerex.sports.data.repository

import com.nornerex.sports.data.api.dto.nba.NbaScoreboardResponse
import com.nornerex.sports.data.mapper.NbaMapper
import com.nornerex.sports.data.model.Game
import java.util.concurrent.CancellationException
import kotlinx.datetime.LocalDate

internal suspend fun ScoresRepository.fetchNbaGames(date: LocalDate): List<Game> {
    val day = date.toString()
    // Holds the latest failure, which is thrown only if the stats API also fails.
    var lastError: Throwable? = null

    // 1. Today's scoreboard feeds, each accepted only if it reports the requested date.
    if (isToday(date)) {
        val cdn = listOf<suspend () -> NbaScoreboardResponse>(
            { nbaApi.getScoreboard() },
            { nbaOriginApi.getTodaysScoreboard() },
        )
        for (call in cdn) {
            val feed = attempt({ lastError = it }, call) ?: continue
            // A feed reporting another date is skipped without being recorded as an error, and the
            // next source is tried.
            if (feed.scoreboard.gameDate == day) return NbaMapper.toGames(feed)
        }
    }

    // 2. The league schedule for the requested date.
    attempt({ lastError = it }) { nbaSchedule.gamesOn(date) }
        ?.let { return it }

    // 3. The stats API as a last resort, still date-checked.
    val stats = attempt({ lastError = it }) { nbaStatsApi.getScoreboard(day) }
        ?: throw lastError ?: IllegalStateException("NBA scores unavailable")
    // A stats scoreboard for a different date yields no games rather than an error.
    return if (stats.scoreboard.gameDate == day) NbaMapper.toGames(stats) else emptyList()
}

/**
 * Runs [block], noting any failure through [onError] and yielding null so the next source
 * in the chain gets its turn. Cancellation is rethrown.
 */
private suspend fun <T> attempt(onError: (Throwable) -> Unit, block: suspend () -> T): T? =
    try {
        block()
    } catch (c: CancellationException) {
        // Rethrown so cancellation ends the chain instead of moving on to the next source.
        throw c
    } catch (e: Exception) {
        onError(e)
        null
    }
