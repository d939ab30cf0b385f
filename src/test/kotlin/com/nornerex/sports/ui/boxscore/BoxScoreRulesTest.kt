/*
 * Checks two box-score rules. resolveStatus takes the status passed in from navigation only when
 * the box score's own status is unknown. PlaysFilter picks plays by scoring flag or by period.
 * box() builds an NHL game tied 3-3 in P3 at 1:10, so its asGame() header describes a close late
 * game.
 */
package com.nornerex.sports.ui.boxscore

import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.GameEvent
import com.nornerex.sports.data.model.GameEventType
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamScore
import com.nornerex.sports.ui.common.PollRates
import org.junit.Assert.assertEquals
import org.junit.Test

class BoxScoreRulesTest {

    /**
     * Every side scores 3, so both teams are always level.
     */
    private fun side(abbr: String) = TeamScore(Team(abbr, abbr, "", ""), 3)

    private fun box(status: GameStatus, known: Boolean) = BoxScore(
        "1", League.NHL, side("MTL"), side("TOR"), emptyList(), emptyList(),
        status = status, statusKnown = known, period = "P3", clock = "1:10",
    )

    @Test
    fun navigationStatusFillsOnlyAnUnknownStatusAndTheGameFeedsThePollRate() {
        // An unknown FINAL is replaced by the navigation's LIVE.
        assertEquals(GameStatus.LIVE, box(GameStatus.FINAL, known = false).resolveStatus(GameStatus.LIVE).status)
        // A known status wins over the navigation status.
        assertEquals(GameStatus.FINAL, box(GameStatus.FINAL, known = true).resolveStatus(GameStatus.LIVE).status)
        // Tied in the third: the header fields asGame hands on make it urgent.
        val live = box(GameStatus.LIVE, known = true)
        assertEquals(PollRates.URGENT_MS, PollRates.forGame(live.status, live.asGame()))
    }

    @Test
    fun playsFilterKeepsScoringPlaysItsQuarterAndEveryOvertime() {
        // The id joins period and scoring flag, which keeps the four plays distinct.
        fun play(period: String, scoring: Boolean = false) =
            GameEvent("$period$scoring", League.NBA, GameEventType.PLAY, period, title = period, isScoringPlay = scoring)
        val plays = listOf(play("Q1", scoring = true), play("Q2"), play("OT"), play("2OT", scoring = true))
        assertEquals(plays, plays.filter(PlaysFilter.ALL::matches))
        // Scoring plays are kept whatever their period.
        assertEquals(listOf(plays[0], plays[3]), plays.filter(PlaysFilter.SCORING::matches))
        // A quarter filter keeps only its own period and ignores scoring.
        assertEquals(listOf(plays[1]), plays.filter(PlaysFilter.Q2::matches))
        // The overtime filter keeps "OT" and numbered overtimes such as "2OT".
        assertEquals(listOf(plays[2], plays[3]), plays.filter(PlaysFilter.OT::matches))
    }
}
