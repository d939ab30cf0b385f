package com.nornerex.sports.ui.scores

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.MainActivity
import com.nornerex.sports.TestStandIn
import com.nornerex.sports.data.model.League
import com.nornerex.sports.day
import com.nornerex.sports.leagueChip
import com.nornerex.sports.scrollTo
import com.nornerex.sports.verticalList
import com.nornerex.sports.waitForText
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ScoresScreenTest {
    init {
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Waits until the board (scrolled as needed) has a card showing [text]. */
    private fun waitOnBoard(text: String) = compose.scrollTo(hasText(text))

    /** Whether the board's first card shows [team]. */
    private fun firstCardShows(team: String) = runCatching {
        compose.onNode(verticalList).performScrollToIndex(0).onChildAt(0).assert(hasAnyDescendant(hasText(team)))
    }.isSuccess

    @Test
    fun opensOnTodaysGamesOfEveryLeague() {
        // Each card on the ALL board names its league; the live NBA game's quarter and clock come
        // from today's live scoreboard.
        for (text in League.competitions.map { it.displayName } + "Q3 6:22") waitOnBoard(text)
    }

    @Test
    fun leagueChipNarrowsTheBoard() {
        compose.waitForText("CLE")
        compose.leagueChip("NHL")
        compose.waitForText("R1") // the playoff series ticker
        compose.waitForText("MTL")
        compose.onAllNodesWithText("CLE").assertCountEquals(0)
    }

    @Test
    fun anotherDayShowsItsGamesOrSaysItHasNone() {
        compose.waitForText("CLE")
        compose.onNode(day(1)).performClick()
        compose.waitForText("DEN")
        compose.onAllNodesWithText("CLE").assertCountEquals(0)
        compose.onNode(day(2)).performClick()
        compose.waitForText("No games today")
    }

    @Test
    fun failedLeagueSaysSo() {
        // The NHL feed answers D+3 with an error page.
        compose.waitForText("CLE")
        compose.onNode(day(3)).performClick()
        compose.waitForText("NHL unavailable", substring = true)
        compose.leagueChip("NHL")
        compose.waitForText("Couldn't load scores.")
    }

    @Test
    fun favouriteTeamsGameComesFirstAlsoAfterARefresh() {
        compose.waitForText("CLE")
        assertTrue(firstCardShows("CLE"))
        waitOnBoard("OKC")
        compose.onNodeWithText("OKC").performTouchInput { longClick() }
        compose.waitUntil { firstCardShows("OKC") }
        // Coming back to the screen refreshes it in the background, as polling does.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        Thread.sleep(2_000)
        compose.waitForIdle()
        assertTrue(firstCardShows("OKC"))
        compose.onNodeWithText("OKC").performTouchInput { longClick() } // no favourite for the next tests
    }

    @Test
    fun tappingAGameOpensItsBoxScore() {
        compose.waitForText("CLE")
        compose.onNodeWithText("CLE").performClick()
        // The box-score route hides the bottom bar.
        compose.waitUntil { compose.onAllNodesWithText("Standings").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun nflWeekStripPicksAWeek() {
        compose.leagueChip("NFL")
        compose.waitForText("Wk 3", substring = true) // today's week
        waitOnBoard("2nd & 7 at PHI 38") // today's live game
        compose.onNodeWithText("Wk 2", substring = true).performClick()
        // Week 2's board opens on its first game day, eight days back (week 3 starts yesterday).
        val first = LocalDate.now().minusDays(8)
        waitOnBoard(
            "${first.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.US)}, " +
                "${first.month.getDisplayName(TextStyle.SHORT, Locale.US)} ${first.dayOfMonth}"
        )
    }

    @Test
    fun soccerStripShowsOnlyMatchDays() {
        compose.leagueChip("La Liga")
        // La Liga plays on D+1 and D+6, and not in between.
        compose.waitUntil(15_000) { compose.onAllNodes(day(6)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(day(2)).assertDoesNotExist()
    }
}
