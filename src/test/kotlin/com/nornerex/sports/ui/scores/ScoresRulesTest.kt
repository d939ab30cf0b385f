package com.nornerex.sports.ui.scores

import com.nornerex.sports.data.api.dto.espn.EspnScoreboardResponse
import com.nornerex.sports.data.api.dto.mlb.MlbScheduleResponse
import com.nornerex.sports.data.api.dto.nhl.NhlScoreboardResponse
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamScore
import com.nornerex.sports.data.repository.GamesResult
import com.nornerex.sports.data.repository.NbaScheduleSource
import com.nornerex.sports.data.repository.PremierLeagueFeed
import com.nornerex.sports.data.repository.ScheduleRepository
import com.nornerex.sports.data.repository.SeriesRepository
import com.nornerex.sports.data.repository.SoccerFeed
import com.nornerex.sports.data.repository.UefaFeed
import com.nornerex.sports.data.repository.foldBlocks
import com.nornerex.sports.fakeApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class ScoresRulesTest {
    private val calls = mutableListOf<String>()

    /**
     * A Retrofit interface that notes each call with its arguments, then answers [answer]. (It throws
     * nothing: a failure crossing a coroutine here would load Android classes outside Robolectric.)
     */
    private inline fun <reified T> fake(crossinline answer: () -> Any = { Unit }): T =
        fakeApi { name, args -> calls += name + args.dropLast(1); answer() }

    private fun game(id: String, league: League, away: String, home: String) =
        Game(id, league, GameStatus.FINAL, null, TeamScore(Team(away, away, "", ""), 1), TeamScore(Team(home, home, "", ""), 2))

    @Test
    fun favouritesComeFirstAndTheRestKeepsItsOrder() {
        val (a, b, c, d) = listOf(
            game("1", League.NBA, "GSW", "PHX"), game("2", League.NBA, "MIA", "OKC"),
            game("3", League.NHL, "MIA", "TOR"), game("4", League.NBA, "MIL", "CLE"),
        )
        // Either side counts, and a favourite belongs to its league (the NHL's MIA is another team).
        val favs = setOf("NBA:MIA", "NBA:CLE")
        assertEquals(listOf(b, d, a, c), listOf(a, b, c, d).sortedWith(ScoresViewModel.FavoritesFirstComparator(favs)))
    }

    @Test
    fun allBoardFoldsTheLeagueBlocks() = runBlocking {
        val nba = game("1", League.NBA, "GSW", "PHX")
        val nhl = game("2", League.NHL, "MTL", "TOR")
        val boards = flowOf(GamesResult(listOf(nba)), GamesResult(listOf(nhl))).foldBlocks().toList()
        assertEquals(listOf(listOf(nba), listOf(nba, nhl)), boards.map { it.games })
        // The closing block of a partial failure already holds every game that arrived.
        val failed = GamesResult(listOf(nba), setOf(League.EPL))
        assertEquals(failed, flowOf(GamesResult(listOf(nba)), failed).foldBlocks().toList().last())
    }

    @Test
    fun scheduleAndSeasonDates() = runBlocking {
        val repo = ScheduleRepository(
            fake(), fake { emptyList<Any>() }, SoccerFeed(fake(), MemoryCache(1), MemoryCache(1)),
            PremierLeagueFeed(fake(), MemoryCache(1), MemoryCache(1)), UefaFeed(fake(), MemoryCache(1)),
            fake { MlbScheduleResponse() }, fake { NhlScoreboardResponse() }, NbaScheduleSource(fake(), MemoryCache(1)), MemoryCache(60_000),
        )
        // MLB fetches (and caches) 14-day buckets (from 2026-01-01, epoch day 1461 * 14) padded by 10 days.
        for (day in listOf("2026-01-01", "2026-01-14", "2026-01-15")) repo.getSchedule(League.MLB, LocalDate.parse(day))
        // The NFL season runs March to February.
        for (day in listOf("2026-02-28", "2026-03-01")) repo.getSchedule(League.NFL, LocalDate.parse(day))
        // The NHL scoreboard answers only the days around the date asked for: each date is fetched.
        for (day in listOf("2026-01-01", "2026-01-14")) repo.getSchedule(League.NHL, LocalDate.parse(day))
        assertEquals(
            listOf(
                "getScheduleRange[1, 2025-12-22, 2026-01-25]", "getScheduleRange[1, 2026-01-05, 2026-02-08]", "getSchedule[2025]", "getSchedule[2026]",
                "getScoreboard[2026-01-01]", "getScoreboard[2026-01-14]",
            ),
            calls,
        )
    }

    @Test
    fun playoffSeriesLoadOnlyInTheirMonths() = runBlocking {
        val repo = SeriesRepository(fake(), fake { MlbScheduleResponse() }, fake { EspnScoreboardResponse() }, MemoryCache(1))
        repo.mlbPostseason(LocalDate(2026, 8, 31))
        repo.nbaPostseason(LocalDate(2026, 3, 31))
        assertEquals(emptyList<String>(), calls)
        repo.mlbPostseason(LocalDate(2026, 11, 30))
        repo.nbaPostseason(LocalDate(2026, 7, 31))
        assertEquals(
            listOf("getPostseasonSchedule[1, W,D,L,F, 2026-09-25, 2026-11-10, team,venue]", "getScoreboard[basketball, nba, 20260415-20260715]"),
            calls,
        )
    }
}
