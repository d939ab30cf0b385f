/*
 * Checks how UefaMapper turns UEFA DTOs, decoded from inline JSON by the json helper, into the
 * app's game, box score, schedule and standings models. Each test decodes its inputs, passes them
 * through one mapper entry point and gathers several result fields into a list or pair, so a
 * single assertEquals compares them all. match() supplies the one shared fixture, and each case
 * varies only its status and extra fields.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.uefa.UefaEvent
import com.nornerex.sports.data.api.dto.uefa.UefaLineupsResponse
import com.nornerex.sports.data.api.dto.uefa.UefaMatch
import com.nornerex.sports.data.api.dto.uefa.UefaMatchday
import com.nornerex.sports.data.api.dto.uefa.UefaPlayerStatistics
import com.nornerex.sports.data.api.dto.uefa.UefaStandingsGroup
import com.nornerex.sports.data.api.dto.uefa.UefaTeamStatistics
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.json
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class UefaMapperTest {
    /**
     * The extra JSON is spliced in just before kickOffTime, so any non-empty value must end with a
     * comma. The away team has no teamCode, so the expected "BAY" has to come from the mapper's
     * own abbreviation rule.
     */
    private fun match(status: String, extra: String = "") = json<UefaMatch>(
        """{"id":"7","status":"$status",$extra"kickOffTime":{"dateTime":"2026-03-10T21:00:00+0100"},
        "homeTeam":{"id":"50051","teamCode":"RMA","internationalName":"Real Madrid"},"awayTeam":{"id":"50037","internationalName":"Bayern"},
        "score":{"total":{"home":2,"away":1},"regular":{"home":1,"away":1}}}""",
    )

    @Test
    fun gameStatusPeriodClockAndScore() {
        // Minute 90 with 2 injury minutes should read "90+2'". The home score must be 2, taken
        // from score.total, because score.regular has 1.
        val live = UefaMapper.toGame(match("LIVE", """"phase":"SECOND_HALF","minute":{"normal":90,"injury":2},"""), League.UCL)
        assertEquals(listOf<Any?>(GameStatus.LIVE, "2H", "90+2'", 2, "BAY"), listOf(live.status, live.period, live.clock, live.home.score, live.away.team.abbr))
        // A kick-off of 21:00 at offset +0100 is 20:00 UTC.
        assertEquals(Instant.parse("2026-03-10T20:00:00Z"), live.startTime)
        // A half-time break gives period "HT" and no clock, even though the minute is 45.
        val halfTime = UefaMapper.toGame(match("LIVE", """"phase":"HALF_TIME_BREAK","minute":{"normal":45},"""), League.UCL)
        assertEquals("HT" to null, halfTime.period to halfTime.clock)
        // A finished match won on penalties shows "PENS" as its period and has no clock.
        val penalties = UefaMapper.toGame(match("FINISHED", """"winner":{"match":{"reason":"WIN_ON_PENALTIES"}},"""), League.UCL)
        assertEquals(listOf<Any?>(GameStatus.FINAL, "PENS", null), listOf(penalties.status, penalties.period, penalties.clock))
        // An upcoming match maps to PREVIEW with a null home score, although the fixture still
        // carries a 2-1 total.
        val upcoming = UefaMapper.toGame(match("UPCOMING"), League.UCL)
        assertEquals(listOf(GameStatus.PREVIEW, null), listOf(upcoming.status, upcoming.home.score))
    }

    @Test
    fun boxScoreLinesEventsAndTeamStats() {
        // Home has two starters and two bench players. The expected lines keep Modric, who comes
        // on, and leave out "Unused", who appears in no event.
        val lineups = json<UefaLineupsResponse>(
            """{"homeTeam":{"field":[{"player":{"id":"1","internationalName":"Vinicius","fieldPosition":"FORWARD"}},{"player":{"id":"2","internationalName":"Valverde"}}],
            "bench":[{"player":{"id":"3","internationalName":"Unused"}},{"player":{"id":"4","internationalName":"Modric"}}]},
            "awayTeam":{"field":[{"player":{"id":"9","internationalName":"Kane"}}]}}""",
        )
        // The events arrive out of time order. e1 sits in FIRST_HALF at minute 47, which is
        // stoppage time at the end of the first half.
        val events = json<List<UefaEvent>>(
            """[{"id":"e3","type":"OWN_GOAL","phase":"SECOND_HALF","time":{"minute":80},"primaryActor":{"person":{"internationalName":"Valverde"},"team":{"id":"50051"}}},
            {"id":"e1","type":"GOAL","phase":"FIRST_HALF","time":{"minute":47},"primaryActor":{"person":{"internationalName":"Vinicius"},"team":{"id":"50051"}}},
            {"id":"e2","type":"SUBSTITUTION","phase":"SECOND_HALF","time":{"minute":60},"primaryActor":{"person":{"id":"2","internationalName":"Valverde"},"team":{"id":"50051"}},
            "secondaryActor":{"person":{"id":"4","internationalName":"Modric"}}}]""",
        )
        // Possession arrives as a string and attempts as a number; both are expected back as
        // strings.
        val teamStats = json<List<UefaTeamStatistics>>("""[{"teamId":"50051","statistics":[{"name":"ball_possession","value":"58"},{"name":"attempts","value":12}]}]""")
        // reducePlayerStats folds each player's stat list into the form that toBoxScore takes as
        // playerStats. Only player 1 has entries here.
        val playerStats = UefaMapper.reducePlayerStats(
            json<List<UefaPlayerStatistics>>("""[{"playerId":"1","statistics":[{"name":"minutes_played_official","value":"90"},{"name":"recovered_ball","value":"6"},{"name":"passes_attempted","value":40}]}]"""),
        )
        // With no injury minutes, minute 85 reads "85'".
        val box = UefaMapper.toBoxScore(match("LIVE", """"phase":"SECOND_HALF","minute":{"normal":85},"""), League.UCL, lineups, events, teamStats, playerStats)

        assertEquals("2H" to "85'", box.period to box.clock)
        assertEquals(listOf("Vinicius", "Valverde", "Modric"), box.homeLines.map { it.playerName })
        // The destructuring relies on exactly these three lines, in this order.
        val (vini, valverde, modric) = box.homeLines
        // "90" becomes "90'", recovered_ball becomes recoveries and FORWARD becomes "FW".
        // Interceptions stay null because no such stat is sent.
        assertEquals(listOf<Any?>("90'", 6, null, 40, "FW"), listOf(vini.minutes, vini.recoveries, vini.interceptions, vini.passesAttempted, vini.position))
        // Valverde is the substitution's primaryActor, so he is the one marked as going off, at
        // minute 60.
        assertEquals(listOf<Any?>(true, "60'"), listOf(valverde.subbedOff, valverde.subOffMinute))
        // Modric is the secondaryActor. His link back is Valverde's id "2", parsed as the Long 2.
        assertEquals(listOf<Any?>(false, true, 2L, "60'"), listOf(modric.isStarter, modric.subbedOn, modric.subbedInForPlayerId, modric.subOnMinute))
        // Newest first; the own goal counts for the other side.
        assertEquals(listOf("Goal: Valverde (OG)", "Modric replaces Valverde", "Goal: Vinicius"), box.events.map { it.title })
        // The own goal by a home player is credited to BAY and levels the running score at 1-1.
        // The earlier goal had made it 1-0.
        assertEquals(listOf("BAY", "1-1"), box.events[0].let { listOf(it.teamAbbr, "${it.homeScoreAfter}-${it.awayScoreAfter}") })
        // The first-half minute 47 is shown as stoppage time, 45+2'.
        assertEquals("45+2'", box.events[2].time)
        // ball_possession is relabelled "POSS %" and attempts is relabelled "SHOTS".
        assertEquals(mapOf("POSS %" to "58", "SHOTS" to "12"), box.teamStats?.home)
    }

    @Test
    fun scheduleAndStandings() {
        // The first matchday spans two days; the second has no dateTo.
        val schedule = UefaMapper.toSchedule(
            json<List<UefaMatchday>>("""[{"dateFrom":"2026-03-10T00:00:00Z","dateTo":"2026-03-11T23:59:59Z"},{"dateFrom":"2026-03-17T00:00:00Z"}]"""),
            League.UCL, TimeZone.UTC,
        )
        // Every day of the first span is listed, and a matchday without dateTo adds only its start
        // day.
        assertEquals(listOf("2026-03-10", "2026-03-11", "2026-03-17").map(LocalDate::parse).toSet(), schedule.matchDates)
        // Group A's rows arrive in reverse rank order, and Group B has no rows.
        val groups = UefaMapper.toStandings(
            json<List<UefaStandingsGroup>>(
                """[{"group":{"metaData":{"groupName":"Group A"}},"items":[
                {"rank":2,"team":{"id":"2","internationalName":"Inter"},"played":2,"won":1,"drawn":0,"lost":1,"goalDifference":-1,"points":3},
                {"rank":1,"team":{"id":"1","internationalName":"Arsenal"},"played":2,"won":2,"drawn":0,"lost":0,"goalDifference":4,"points":6}]},
                {"group":{"metaData":{"groupName":"Group B"}},"items":[]}]""",
            ),
            League.UCL,
        ).groups
        // The group with no rows is dropped.
        assertEquals(listOf("Group A"), groups.map { it.label })
        // Rows are ordered by rank, not by their input order.
        assertEquals(listOf("Arsenal", "Inter"), groups[0].rows.map { it.team.fullName })
        // The columns are played, won, drawn, lost, goal difference with an explicit "+" sign, and
        // points.
        assertEquals(listOf("2", "2", "0", "0", "+4", "6"), groups[0].rows[0].values)
    }
}
