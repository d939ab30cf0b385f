/*
 * Compose UI tests for the Leaders tab of MainActivity: they tap tabs, league chips and modes,
 * then wait up to a minute for a leader's name or a card title. Two tests skip the UI and take
 * LeadersViewModel's private repo and scheduleRepo fields by reflection, then call the
 * repositories directly or check the view model's state after two quick league selections.
 */
package com.nornerex.sports.ui.leaders

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.MainActivity
import com.nornerex.sports.TestStandIn
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.repository.LeadersRepository
import com.nornerex.sports.data.repository.ScheduleRepository
import com.nornerex.sports.day
import com.nornerex.sports.shows
import com.nornerex.sports.ui.scores.todayLocal
import com.nornerex.sports.waitForText
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.plus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LeadersScreenTest {
    /**
     * Runs before the compose rule field is initialised, so whatever reading TestStandIn.url sets
     * up is in place before MainActivity launches.
     */
    init {
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Box scores load game by game through throttled clients, so a board takes a while here. */
    private fun see(text: String) = compose.waitForText(text, timeoutMs = 60_000)

    @Test
    fun showsTodaysNbaLeadersThenSwitchesLeagueAndMode() {
        compose.onNodeWithText("Leaders").performClick()
        // The NBA board opens without a league tap, and its leader's name appears only once the
        // box scores have loaded.
        see("Evan Marshall")
        compose.onNodeWithText("POINTS").assertExists()
        compose.onNodeWithText("NHL").performClick()
        compose.onNodeWithText("Goalies").performClick()
        see("L. Novak")
        compose.onNodeWithText("SAVES").assertExists()

        compose.onNodeWithText("NFL").performClick()
        see("Aaron Decker")
        compose.onNodeWithText("WRs").performClick()
        // The receivers' board has no quarterback, and its first card is the receiving yards.
        compose.waitUntil(60_000) { !compose.shows("Aaron Decker") && compose.shows("Darius Cole") }
        compose.onNodeWithText("RECEIVING YARDS").assertExists()
    }

    @Test
    fun aDayWithoutGamesShowsTheEmptyState() {
        compose.onNodeWithText("Leaders").performClick()
        see("Evan Marshall")
        // The date picked here has no games in any league, so the board falls back to its empty
        // message.
        compose.onNode(day(2)).performClick()
        see("No leaders")
    }

    @Test
    fun firstLeagueWithGamesSkipsLeaguesWithoutGames() {
        // Asks the activity's ViewModelStore, which returns the LeadersViewModel already held
        // there or creates one.
        val vm = ViewModelProvider(compose.activity)[LeadersViewModel::class.java]
        // The field is looked up by name, so renaming it fails this test at runtime with
        // NoSuchFieldException instead of at compile time.
        val repo = LeadersViewModel::class.java.getDeclaredField("repo")
            .apply { isAccessible = true }.get(vm) as LeadersRepository
        runBlocking {
            // D+6 has only NFL games (week 4); D+2 has none anywhere.
            assertEquals(League.NFL, repo.firstLeagueWithGames(todayLocal().plus(DatePeriod(days = 6))))
            assertNull(repo.firstLeagueWithGames(todayLocal().plus(DatePeriod(days = 2))))
        }
    }

    @Test
    fun nflWeeksThatArriveAfterAnotherLeagueIsPickedAreDropped() {
        val vm = ViewModelProvider(compose.activity)[LeadersViewModel::class.java]
        val schedule = LeadersViewModel::class.java.getDeclaredField("scheduleRepo")
            .apply { isAccessible = true }.get(vm) as ScheduleRepository
        // Runs as one block on the main thread, so MLB is selected right after NFL and before the
        // NFL weeks, invalidated here, can come back.
        compose.runOnUiThread {
            schedule.invalidate() // the NFL weeks come from the stand-in, not the cache
            vm.selectLeague(League.NFL)
            vm.selectLeague(League.MLB)
        }
        // Polls until today's NFL schedule is in the repository, which means the dropped NFL load
        // has finished; the waitForIdle inside each check lets pending UI work run first.
        compose.waitUntil(60_000) { compose.waitForIdle(); schedule.peekSchedule(League.NFL, todayLocal()) != null }
        // Lets any state update from that finished load reach uiState before the assertion.
        compose.waitForIdle()
        // The late NFL weeks must not overwrite the MLB selection, so weeks stays null.
        assertEquals(League.MLB to null, vm.uiState.value.let { it.selectedLeague to it.weeks })
    }
}
