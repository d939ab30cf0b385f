package com.nornerex.sports.ui.standings

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.MainActivity
import com.nornerex.sports.TestStandIn
import com.nornerex.sports.waitForText
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(AndroidJUnit4::class)
class StandingsScreenTest {
    init {
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val connectivity: ConnectivityManager
        get() = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!

    // Robolectric's network has no capabilities, which the app reads as offline; give it internet.
    // Then the default league: the NFL's division tables, built from the season's schedule.
    @Before
    fun openStandingsTab() {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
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
        shadowOf(connectivity).setDefaultNetworkActive(false)
        compose.onNodeWithText("NHL").performClick()
        compose.waitForText("Couldn't load standings")
        compose.onNodeWithText("No internet connection").assertExists()
    }
}
