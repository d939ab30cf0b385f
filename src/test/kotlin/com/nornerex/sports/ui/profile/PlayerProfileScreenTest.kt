/*
 * Opens player profiles from a game's box score in MainActivity and checks what each league's
 * profile shows. It also covers the fallback to the player index for a player without stats, and
 * the 404 message for an unknown player.
 */
package com.nornerex.sports.ui.profile

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.MainActivity
import com.nornerex.sports.TestStandIn
import com.nornerex.sports.openGame
import com.nornerex.sports.see
import com.nornerex.sports.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PlayerProfileScreenTest {
    init {
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** From Scores to the game, then a tap on the player's row. */
    private fun openPlayer(league: String, team: String, player: String) {
        compose.openGame(league, team)
        compose.see(player)
        // The name can appear on several nodes, so the first match is tapped, because
        // onNodeWithText fails when more than one node matches.
        compose.onAllNodesWithText(player).onFirst().performClick()
    }

    @Test
    fun nbaProfileFromStatsHasAveragesAndGameLog() {
        openPlayer("NBA", "CLE", "Evan Marshall")
        compose.see("Evan Marshall", "Guard · #45", "Season", "LAST 5 GAMES", "CLE vs. MIL · W")
    }

    @Test
    fun nbaProfileWithoutStatsFallsBackToThePlayerIndex() {
        openPlayer("NBA", "CLE", "Chris Holloway")
        compose.see("Chris Holloway", "Villanova", "Season", "13.1")
    }

    @Test
    fun mlbProfileShowsSeasonHitting() {
        openPlayer("MLB", "SF", "Mason Reid")
        compose.see("Mason Reid", "HITTING", "Season")
    }

    @Test
    fun nhlProfileShowsSeasonAndLastGames() {
        // The box score lists the abbreviated name, while the profile shows the full one.
        openPlayer("NHL", "MTL", "M. Carter")
        compose.see("Mason Carter", "Season", "LAST 5 GAMES", "@ BOS")
    }

    @Test
    fun unknownPlayerShowsTheError() {
        openPlayer("NHL", "MTL", "J. Hayes")
        // The HTTP status text of the failed profile request is shown on screen.
        compose.waitForText("HTTP 404 Not Found")
    }
}
