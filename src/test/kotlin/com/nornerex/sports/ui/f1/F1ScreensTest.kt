package com.nornerex.sports.ui.f1

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.nornerex.sports.MainActivity
import com.nornerex.sports.TestStandIn
import com.nornerex.sports.verticalList
import com.nornerex.sports.waitForText
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The F1 season on the Scores screen and its sessions, against the stand-in's OpenF1 data. */
@RunWith(AndroidJUnit4::class)
class F1ScreensTest {
    init {
        // This initializes TestStandIn before the compose rule field is created, since Kotlin runs
        // them in declaration order.
        TestStandIn.url
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val year = LocalDate.now().year

    private fun openF1() {
        compose.onNodeWithText("F1").performClick()
        // Waiting for this meeting makes sure the season has loaded before the next step.
        compose.waitForText("Abu Dhabi Grand Prix")
    }

    /** Opens the season's only tappable session row called [name]. */
    private fun openSession(name: String) {
        openF1()
        // The row must match both the text and a click action, which skips non-clickable text that
        // only shows the same name.
        val row = hasText(name) and hasClickAction()
        // The row may lie off screen in the list, so the list is scrolled to it before the click.
        compose.onNode(verticalList).performScrollToNode(row)
        compose.onNode(row).performClick()
    }

    @Test
    fun f1ShowsTheSeasonsMeetings() {
        openF1()
        compose.waitForText("Yas Marina Circuit · United Arab Emirates")
        compose.onNodeWithText("R3").assertExists()
        compose.onNode(verticalList).performScrollToNode(hasText("Las Vegas Grand Prix"))
        // The year strip is the node with a scroll-to-index action and a horizontal scroll range.
        // Scrolling it reaches the 2023 chip.
        compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .performScrollToNode(hasText("2023"))
    }

    @Test
    fun anotherYearShowsItsMeetings() {
        openF1()
        // The previous year's chip shows that season's meetings.
        compose.onNodeWithText("${year - 1}").performClick()
        compose.waitForText("Bahrain Grand Prix")
        compose.waitForText("Saudi Arabian Grand Prix")
        compose.onNodeWithText("${year - 2}").performClick()
        // Two years back has no sessions and shows this message instead.
        compose.waitForText("No sessions published for this season yet")
    }

    @Test
    fun sessionShowsItsResultsLapsAndCompareWithDriverPicks() {
        openSession("Race")
        // Among the results are a total time, a gap, a DNF and a second driver.
        for (text in listOf("Max Verstappen", "Red Bull Racing", "7:41.941", "+1.872", "DNF", "Lewis Hamilton")) {
            compose.waitForText(text)
        }
        compose.waitForText("Laps")
        compose.onNodeWithText("Laps").performClick()
        // L2 selects lap 2, whose time and NOR's pit row are then expected.
        compose.onNodeWithText("L2").performClick()
        compose.waitForText("1:30.731")
        compose.waitForText("NOR M PIT")
        compose.onNodeWithText("Compare").performClick()
        compose.waitForText("-0.627") // VER against NOR
        compose.onAllNodesWithText("LEC")[1].performClick() // driver B
        compose.waitForText("-1.087")
        compose.onAllNodesWithText("LEC")[0].performClick() // driver A: the picks swap
        compose.waitForText("+1.087")
    }

    @Test
    fun sessionWithoutDataSaysSo() {
        openSession("FP1")
        // A session without data shows this message in place of results.
        compose.waitForText("No timing data published for this session.")
    }
}
