package com.nornerex.sports

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/** Whether a node with [text] is in the tree. */
fun ComposeTestRule.shows(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Waits until a node with [text] is in the tree (data from the stand-in arrives off the main thread). */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) {
    waitUntil(timeoutMs) { shows(text, substring) }
}

/** The screen's vertical list: the Scores board, the box score, the profile, the F1 season. */
val verticalList = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

/** Retries until the screen's vertical list has scrolled a match into view. */
fun ComposeTestRule.scrollTo(matcher: SemanticsMatcher) = waitUntil(15_000) {
    runCatching { onNode(verticalList).performScrollToNode(matcher) }.isSuccess
}

/** The date strip's cell for today + [days]. */
fun day(days: Long): SemanticsMatcher {
    val date = LocalDate.now().plusDays(days)
    return hasText(date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.US)) and
        hasText(date.dayOfMonth.toString()) and hasClickAction()
}

/** Taps a league chip (the first node with its name: cards on the ALL board repeat it). */
fun ComposeTestRule.leagueChip(name: String) = onAllNodesWithText(name).onFirst().performScrollTo().performClick()

/** On Scores: pick the league chip (and a day of the strip, [days] from today), then tap the game by a team's abbreviation. */
fun ComposeTestRule.openGame(league: String, team: String, days: Long? = null) {
    waitForText(league)
    leagueChip(league)
    days?.let {
        onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(day(it))
        onNode(day(it)).performClick()
    }
    scrollTo(hasText(team))
    onAllNodesWithText(team).onFirst().performClick()
}

/** Scrolls the box score (or profile) to each text in turn, waiting for the data; fails when one is missing. */
fun ComposeTestRule.see(vararg texts: String) = texts.forEach { scrollTo(hasText(it, substring = true)) }

/** Taps a chip (tab or filter) of the box score; the last clickable node with the text is the chip. */
fun ComposeTestRule.chip(label: String) {
    scrollTo(hasText(label) and hasClickAction())
    onAllNodes(hasText(label) and hasClickAction()).onLast().performClick()
    waitForIdle()
}
