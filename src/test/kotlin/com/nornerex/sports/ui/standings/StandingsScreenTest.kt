package com.nornerex.sports.ui.standings

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.MainActivity
import com.nornerex.sports.TestStandIn
import com.nornerex.sports.waitForText
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StandingsScreenTest {
    init {
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    // The default league: the NFL's division tables, built from the season's schedule.
    @Before
    fun openStandingsTab() {
        compose.onNodeWithText("Standings").performClick()
        compose.waitForText("AFC EAST")
        compose.waitForText("NFC EAST")
        compose.onNodeWithText("BUF").assertExists()
    }

    @Test
    fun switchesToNbaPlayoffPictureAndASoccerTable() {
        compose.onNodeWithText("NBA").performClick()
        compose.waitForText("Cavaliers")
        compose.onNodeWithText("EAST").assertExists()
        compose.onNodeWithText("La Liga").performClick()
        compose.waitForText("Real Madrid")
        compose.onNodeWithText("PTS").assertExists()
    }

    @Test
    fun flipsMlbToWildCard() {
        compose.onNodeWithText("MLB").performClick()
        compose.waitForText("AMERICAN LEAGUE EAST")
        compose.onNodeWithText("Wild Card").performClick()
        compose.waitForText("AMERICAN LEAGUE WILD CARD")
        compose.onNodeWithText("WCGB").assertExists()
    }

    @Test
    fun failedFeedShowsTheError() {
        // Every league's answer is in the stand-in's data, so the feed fails the way a real one
        // does here: the device drops its network and the app refuses the request.
        TestStandIn.offline()
        compose.onNodeWithText("NHL").performClick()
        compose.waitForText("Couldn't load standings")
        compose.onNodeWithText("No internet connection").assertExists()
    }
}
