package com.nornerex.sports.ui.boxscore

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.MainActivity
import com.nornerex.sports.TestStandIn
import com.nornerex.sports.chip
import com.nornerex.sports.openGame
import com.nornerex.sports.see
import com.nornerex.sports.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BoxScoreScreenTest {
    init {
        // Reading TestStandIn.url here initializes TestStandIn before the compose rule field below
        // is created. Kotlin runs init blocks and property initializers in declaration order.
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun nbaGameShowsLineScorePlayersFlowAndPlaysByQuarter() {
        compose.openGame("NBA", "GSW")
        compose.see("Warriors", "Q1", "TOT", "Stefan Collins", "Kyle Dunning")
        compose.chip("Flow")
        compose.see("Game flow", "Lead changes")
        compose.chip("Plays")
        compose.see("Bowman Pullup Jump Shot")
        // The Q1 chip narrows the plays to the first quarter. The Bowman play then disappears, so
        // it must come from a later quarter.
        compose.chip("Q1")
        compose.see("Collins Turnaround Fadeaway")
        compose.onAllNodesWithText("Bowman Pullup Jump Shot", substring = true).assertCountEquals(0)
    }

    @Test
    fun nhlGameShowsShotsToggleSkatersGoaliesAndShotCharts() {
        compose.openGame("NHL", "MTL")
        compose.see("Montréal Canadiens", "Goals", "P2", "TOR PP", "M. Carter", "MTL GOALIES", "T. Sundberg")
        compose.chip("Shots")
        compose.see("MTL · 9 attempts · 1 goal", "Shots by minute", "Even strength")
    }

    @Test
    fun liveMlbGameShowsCountBasesAndBothTeamsBattingAndPitching() {
        compose.openGame("MLB", "LAD")
        compose.see("Los Angeles Dodgers", "TOT", "Count 2-1 · 1 out", "AB: Aaron Pruitt", "Oracle Park", "LAD BATTING", "Hiro Tanaka", "SF PITCHING")
    }

    @Test
    fun liveNflGameShowsDownAndDistanceAndPlayerCategories() {
        compose.openGame("NFL", "WAS")
        compose.see("Washington Commanders", "TOT", "WAS · 2nd & 7 · PHI 38", "PHI PASSING", "Jordan Hartley", "WAS RECEIVING", "Zach Ertel")
    }

    @Test
    fun soccerGamesOpenThroughFotMobPremierLeagueAndUefa() {
        // Each row gives the league chip, the team abbreviation, the expected team name and a
        // starter. The four-way destructuring works because List defines component1 to component4.
        for ((league, team, name, player) in listOf(
            listOf("La Liga", "RMA", "Real Madrid", "Felix Richter"),
            listOf("EPL", "ARS", "Arsenal", "Sakar"),
            listOf("UCL", "RMA", "Real Madrid", "Thibaut Courtois"),
        )) {
            compose.openGame(league, team)
            compose.see(name, "STARTERS", player)
            // Going back to the board is needed before the next league's game can be opened.
            compose.onNodeWithContentDescription("Back").performClick()
        }
    }

    @Test
    fun gameWithoutBoxScoreShowsTheError() {
        // Tomorrow's games have no box score at the stand-in: it answers 404.
        compose.openGame("NBA", "BOS", days = 1)
        // The HTTP error text is expected on screen word for word.
        compose.waitForText("HTTP 404 Not Found")
    }
}
