package com.nornerex.sports.ui.common

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.data.api.MlbApi
import com.nornerex.sports.data.api.NhlApi
import com.nornerex.sports.data.api.dto.mlb.MlbBoxScoreResponse
import com.nornerex.sports.data.api.dto.mlb.MlbScheduleResponse
import com.nornerex.sports.data.api.dto.nhl.NhlScoreboardResponse
import com.nornerex.sports.data.cache.MemoryCache
import com.nornerex.sports.data.local.UserPreferences
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.repository.BoxScoreRepository
import com.nornerex.sports.data.repository.NbaScheduleSource
import com.nornerex.sports.data.repository.PremierLeagueFeed
import com.nornerex.sports.data.repository.ScheduleRepository
import com.nornerex.sports.data.repository.ScoresRepository
import com.nornerex.sports.data.repository.SeriesRepository
import com.nornerex.sports.data.repository.SoccerFeed
import com.nornerex.sports.data.repository.UefaFeed
import com.nornerex.sports.fakeApi
import com.nornerex.sports.json
import com.nornerex.sports.ui.boxscore.BoxScoreViewModel
import com.nornerex.sports.ui.boxscore.asGame
import com.nornerex.sports.ui.scores.ScoresViewModel
import com.nornerex.sports.ui.scores.todayLocal
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Refreshes: the Scores board and a live box score poll once an interval (on the main looper's
 * clock), and the ALL board fetches a failed league again.
 */
@RunWith(AndroidJUnit4::class)
class RefreshTest {
    /**
     * JUnit creates a new test instance for each test, so this counter starts at zero in every
     * test.
     */
    private val fetches = AtomicInteger()
    private val soccer = SoccerFeed(fakeApi(), MemoryCache(1), MemoryCache(1))
    private val premierLeague = PremierLeagueFeed(fakeApi(), MemoryCache(1), MemoryCache(1))
    private val uefa = UefaFeed(fakeApi(), MemoryCache(1))
    /**
     * This ScheduleRepository is shared by scores() and the ScoresViewModel, together with the
     * feeds above.
     */
    private val schedule = ScheduleRepository(
        fakeApi(), fakeApi(), soccer, premierLeague, uefa, fakeApi(), fakeApi(), NbaScheduleSource(fakeApi(), MemoryCache(1)), MemoryCache(1),
    )

    /**
     * Each call builds a new repository in which only the NHL and MLB APIs can be swapped.
     */
    private fun scores(nhl: NhlApi = fakeApi(), mlb: MlbApi = fakeApi()) = ScoresRepository(
        mlb, fakeApi(), fakeApi(), fakeApi(), NbaScheduleSource(fakeApi(), MemoryCache(1)), nhl, fakeApi(), fakeApi(),
        soccer, premierLeague, uefa, schedule, MemoryCache(60_000), MemoryCache(60_000),
    )

    /** Runs what falls due on the main thread while answers come back from the IO threads. */
    private fun settle() = repeat(50) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }

    private fun advance(ms: Long) {
        // This runs main-looper tasks that fall due within ms on its clock. The settle() after it
        // lets the fetches they start complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        settle()
    }

    /** The NHL answers a live game on the day asked for once [up] says so, and fails before. */
    private fun nhl(up: () -> Boolean) = fakeApi<NhlApi> { name, args ->
        if (name == "getScoreboard") fetches.incrementAndGet()
        // A failure is modelled as a null answer. The counter goes up before this check, so failed
        // scoreboard calls count too.
        if (!up()) null else json<NhlScoreboardResponse>("""{"gamesByDate":[{"date":"${args[0]}","games":[{"id":1,
            "gameState":"LIVE","awayTeam":{"abbrev":"MTL","score":1},"homeTeam":{"abbrev":"TOR","score":2}}]}]}""")
    }

    @Test
    fun allBoardFetchesAFailedLeagueAgainOnTheNextLoad() = runBlocking {
        // The lambda reads up on every call, so flipping it changes only later answers.
        var up = false
        // MLB answers an empty schedule, which is a success.
        val repo = scores(nhl { up }, fakeApi { _, _ -> MlbScheduleResponse() })
        // MLB answers (no games), the NHL fails: a partial board.
        val failed = repo.getGamesStream(todayLocal(), League.ALL).toList().last().failedLeagues
        // Only the NHL is listed as failed.
        assertEquals(true to false, (League.NHL in failed) to (League.MLB in failed))
        up = true
        // A second stream on the same repository asks the NHL again instead of keeping the
        // failure. Its last emission holds the game.
        assertEquals(listOf("MTL"), repo.getGamesStream(todayLocal(), League.ALL).toList().last().games.map { it.away.team.abbr })
    }

    @Test
    fun scoresBoardPollsOnceAnIntervalAlsoAfterAFailedLoad() {
        var up = false
        val nhl = nhl { up }
        val vm = ScoresViewModel(
            scores(nhl), SeriesRepository(fakeApi(), fakeApi(), fakeApi(), MemoryCache(1)), schedule,
            UserPreferences(ApplicationProvider.getApplicationContext()),
        )
        vm.selectLeague(League.NHL)
        // This lets the league switch's load finish before the screen is marked active.
        settle()
        vm.setScreenActive(true)
        // A load that fails while the screen shows still leaves the board retrying.
        vm.refresh()
        settle()
        // The failed load leaves an error in the UI state.
        assertNotNull(vm.uiState.value.error)
        up = true
        // One retry interval later, the NHL answers and the board holds its game.
        advance(PollRates.RETRY_MS)
        assertEquals(listOf("MTL"), vm.uiState.value.games.map { it.away.team.abbr })
        // The next refresh comes one interval after the last, not two.
        val polled = fetches.get()
        advance(PollRates.RETRY_MS)
        // Exactly one more scoreboard call, so polls do not stack up after the retry.
        assertEquals(polled + 1, fetches.get())
    }

    @Test
    fun liveBoxScorePollsOnceAnInterval() {
        // Only getBoxScore answers are counted; every other call returns null.
        val mlb = fakeApi<MlbApi> { name, _ ->
            if (name != "getBoxScore") null
            else json<MlbBoxScoreResponse>("""{"teams":{"away":{"team":{"id":1,"name":"A"}},"home":{"team":{"id":2,"name":"B"}}}}""")
                .also { fetches.incrementAndGet() }
        }
        val box = BoxScoreRepository(
            mlb, fakeApi(), fakeApi(), fakeApi(), fakeApi(), fakeApi(), fakeApi(), soccer, premierLeague, uefa, MemoryCache(1), MemoryCache(1),
        )
        // The SavedStateHandle supplies the game id, league and navigation status that the view
        // model is opened with.
        val vm = BoxScoreViewModel(SavedStateHandle(mapOf("gameId" to "1", "league" to "MLB", "status" to "LIVE")), box, scores())
        settle()
        // Showing the screen fetches at once, then once an interval.
        vm.setScreenActive(true)
        settle()
        // Two fetches: the load on creation and the one made when the screen becomes active.
        assertEquals(2, fetches.get())
        // The interval is taken from PollRates for this box's game, so the test follows whatever
        // rate that rule picks.
        val interval = PollRates.forGame(GameStatus.LIVE, vm.uiState.value.box!!.asGame())!!
        repeat(2) { advance(interval) }
        // Two intervals bring exactly two more fetches.
        assertEquals(4, fetches.get())
    }
}
