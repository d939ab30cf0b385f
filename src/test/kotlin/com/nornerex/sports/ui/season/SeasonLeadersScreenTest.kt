/*
 * Compose UI tests for the Season tab: each test opens the tab, picks a league and a stat type or
 * mode, and waits for leader names, values and category titles. The list is lazy, so categories
 * below the fold are scrolled into view before they are checked. One test relaunches MainActivity
 * to check that its choices are restored, and another turns the network off and on around a pull
 * to refresh.
 */
package com.nornerex.sports.ui.season

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.MainActivity
import com.nornerex.sports.TestStandIn
import com.nornerex.sports.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SeasonLeadersScreenTest {
    /**
     * Runs before the compose rule field is initialised, so TestStandIn.url is read before any
     * activity launches.
     */
    init {
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /** Opens the tab and waits for the saved league's season label: the saved choice would overwrite earlier taps. */
    private fun openSeasonTab() {
        tap("Season")
        // Any text containing "20" satisfies this, for example a season label such as 2025-26.
        compose.waitForText("20", substring = true)
    }

    /** Scrolls the leaders list to [text] (cards below the fold are not composed). */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    @Test
    fun seasonTabShowsNbaLeadersForEitherStatType() {
        openSeasonTab()
        tap("NBA")
        tap("Regular Season")
        // This is the regular-season leader's value; the same category reads 30.40 once Playoffs
        // is picked.
        compose.waitForText("29.50")
        scrollTo("FG%")
        compose.waitForText("58.40%")
        tap("Playoffs")
        compose.waitForText("30.40")
        scrollTo("62.00%")
    }

    @Test
    fun switchesLeagueAndMode() {
        openSeasonTab()
        tap("NHL")
        tap("Regular Season")
        compose.waitForText("Mason Carter")
        tap("Defense")
        compose.waitForText("Oskar Boucher")
        // Switching mode replaces the board rather than adding to it.
        compose.onNodeWithText("Mason Carter").assertDoesNotExist()
        scrollTo("BLOCKED SHOTS")
        tap("Goalies")
        compose.waitForText("Jonas Moreau")

        tap("MLB")
        compose.waitForText("Caleb Whitmore")
        // MLB offers no Playoffs stat type.
        compose.onNodeWithText("Playoffs").assertDoesNotExist()
        tap("Pitchers")
        compose.waitForText("Trent Hallowell")
        scrollTo("SAVES + HOLDS")
        // The combined total is shown with its saves and holds split out in parentheses.
        compose.waitForText("23 (17SV/6H)")

        tap("NFL")
        compose.waitForText("Luke Hollis")
        tap("RBs")
        compose.waitForText("Brian Robins")
        compose.onNodeWithText("Luke Hollis").assertDoesNotExist()
    }

    @Test
    fun loadMoreShowsTheRestOfACategory() {
        openSeasonTab()
        tap("NHL")
        tap("Regular Season")
        compose.waitForText("Mason Carter")
        scrollTo("FACEOFF %")
        scrollTo("Load more")
        tap("Load more")
        // The button goes away once the rest of the category is shown, and the extra player can
        // then be reached by scrolling.
        compose.onNodeWithText("Load more").assertDoesNotExist()
        scrollTo("Adam Pelletier")
    }

    @Test
    fun leagueAndStatTypeAreRememberedAcrossStarts() {
        openSeasonTab()
        tap("NFL")
        tap("Regular Season")
        compose.waitForText("Luke Hollis")
        // Destroys the first activity, so the new launch has to restore NFL and Regular Season by
        // itself.
        compose.activityRule.scenario.close()

        ActivityScenario.launch(MainActivity::class.java).use {
            tap("Season")
            // The regular season's passing yards leader: no league tap, no stat type tap.
            compose.waitForText("2,100")
        }
    }

    @Test
    fun failingFeedShowsTheMessageAndPullToRefreshRetries() {
        openSeasonTab()
        tap("NHL")
        compose.waitForText("Mason Carter")
        // The NFL request made after this fails, which leads to the empty message.
        TestStandIn.offline()
        tap("NFL")
        compose.waitForText("No season leaders")
        // TestStandIn.url is read again just before the pull to refresh, which is expected to load
        // the NFL leaders this time.
        TestStandIn.url
        compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeDown() }
        compose.waitForText("Luke Hollis")
    }
}
