/*
 * Starts the real SportsApp and MainActivity under Robolectric and checks the bottom tabs. Scores
 * is selected at launch, and tapping each of the other three tabs in turn selects that tab and
 * deselects Scores.
 */
package com.nornerex.sports

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppStartTest {
    /**
     * Reading TestStandIn.url starts the local stub server, sets sports.standInUrl and gives the
     * device internet. It sits in init so it runs before the rule launches the activity.
     */
    init {
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsWithFourTabsAndSwitchesRoute() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is SportsApp)
        compose.onNodeWithText("Scores").assertIsSelected()
        for (tab in listOf("Standings", "Leaders", "Season")) {
            compose.onNodeWithText(tab).assertIsNotSelected().performClick()
            compose.onNodeWithText(tab).assertIsSelected()
            compose.onNodeWithText("Scores").assertIsNotSelected()
        }
    }
}
