package com.nornerex.sports.ui.boxscore

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.MainActivity
import com.nornerex.sports.TestStandIn
import com.nornerex.sports.waitForText
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

private val verticalList = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

/** Retries until the screen's vertical list (Scores, box score, profile) has scrolled a match into view. */
private fun ComposeTestRule.scrollTo(matcher: SemanticsMatcher) = waitUntil(15_000) {
    runCatching { onNode(verticalList).performScrollToNode(matcher) }.isSuccess
}

/** On Scores: pick the league chip (and a day of the strip), then tap the game by a team's abbreviation. */
internal fun ComposeTestRule.openGame(league: String, team: String, day: LocalDate? = null) {
    waitForText(league)
    onAllNodesWithText(league).onFirst().performScrollTo().performClick()
    day?.let {
        onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(it.dayOfMonth.toString()))
        onAllNodesWithText(it.dayOfMonth.toString()).onFirst().performClick()
    }
    scrollTo(hasText(team))
    onAllNodesWithText(team).onFirst().performClick()
}

/** Scrolls the box score (or profile) to each text in turn, waiting for the data; fails when one is missing. */
internal fun ComposeTestRule.see(vararg texts: String) = texts.forEach { scrollTo(hasText(it, substring = true)) }

/** Taps a chip (tab or filter) of the box score; the last clickable node with the text is the chip. */
internal fun ComposeTestRule.chip(label: String) {
    scrollTo(hasText(label) and hasClickAction())
    onAllNodes(hasText(label) and hasClickAction()).onLast().performClick()
    waitForIdle()
}

@RunWith(AndroidJUnit4::class)
class BoxScoreScreenTest {
    init {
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
        for ((league, team, name, player) in listOf(
            listOf("La Liga", "RMA", "Real Madrid", "Felix Richter"),
            listOf("EPL", "ARS", "Arsenal", "Sakar"),
            listOf("UCL", "RMA", "Real Madrid", "Thibaut Courtois"),
        )) {
            compose.openGame(league, team)
            compose.see(name, "STARTERS", player)
            compose.onNodeWithContentDescription("Back").performClick()
        }
    }

    @Test
    fun gameWithoutBoxScoreShowsTheError() {
        // Tomorrow's games have no box score at the stand-in: it answers 404.
        compose.openGame("NBA", "BOS", day = LocalDate.now().plusDays(1))
        compose.waitForText("HTTP 404 Not Found")
    }
}
