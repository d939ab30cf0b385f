/*
 * Checks PollRates.forGames, which picks a refresh interval for a board of games from their
 * states, whether the screen is active and the current time. It also checks isCloseAndLate, which
 * flags a close game in its late stage sport by sport. now is fixed so that start times in the
 * cases are relative to it.
 */
package com.nornerex.sports.ui.common

import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamScore
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test

class PollRatesTest {
    private val now = Instant.parse("2026-05-01T18:00:00Z")

    /**
     * By default the score is 3-2 and the game starts exactly at now.
     */
    private fun game(league: League, status: GameStatus, period: String? = null, away: Int? = 3, home: Int? = 2, start: Instant? = now) =
        Game("1", league, status, start, TeamScore(Team("A", "A", "", ""), away), TeamScore(Team("H", "H", "", ""), home), period = period)

    @Test
    fun listRatePerState() {
        // A 5-point game in Q4 is urgent; the same score in Q2 only counts as live.
        assertEquals(PollRates.URGENT_MS, PollRates.forGames(listOf(game(League.NBA, GameStatus.LIVE, "Q4", 100, 95)), true, now))
        assertEquals(PollRates.LIVE_MS, PollRates.forGames(listOf(game(League.NBA, GameStatus.LIVE, "Q2", 100, 95)), true, now))
        // A preview 20 minutes before its start polls at the pregame rate; one 3 hours away polls
        // at the idle rate.
        assertEquals(PollRates.PREGAME_MS, PollRates.forGames(listOf(game(League.NHL, GameStatus.PREVIEW, start = now + 20.minutes)), true, now))
        assertEquals(PollRates.IDLE_MS, PollRates.forGames(listOf(game(League.NHL, GameStatus.PREVIEW, start = now + 3.hours)), true, now))
        // A board of only finished games gets no interval.
        assertEquals(null, PollRates.forGames(listOf(game(League.NHL, GameStatus.FINAL)), true, now))
        // An inactive screen gets no interval, even with an urgent game.
        assertEquals(null, PollRates.forGames(listOf(game(League.NBA, GameStatus.LIVE, "Q4")), false, now))
    }

    @Test
    fun lateStageBySport() {
        // "BOT 3" is the bottom of the 3rd inning, not overtime.
        assertEquals(false, PollRates.isCloseAndLate(game(League.MLB, GameStatus.LIVE, "BOT 3")))
        // The bottom of the 8th at 3-2 counts as late and close.
        assertEquals(true, PollRates.isCloseAndLate(game(League.MLB, GameStatus.LIVE, "BOT 8")))
        // A tie in NHL overtime is close and late.
        assertEquals(true, PollRates.isCloseAndLate(game(League.NHL, GameStatus.LIVE, "OT", 2, 2)))
        // A three-goal lead in P3 is not close.
        assertEquals(false, PollRates.isCloseAndLate(game(League.NHL, GameStatus.LIVE, "P3", 4, 1)))
    }
}
