/*
 * Checks PremierLeagueMapper on Premier League payloads: one match to a game, a box score built
 * from lineups, events, team stats and per-player sheets, the list of players whose sheets are
 * needed, and standings. The match helper is shared by the first two tests. The box score test
 * checks starters, substitutes, minutes, event order with running scores, and team stat strings.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.pl.PlEventsResponse
import com.nornerex.sports.data.api.dto.pl.PlLineupsResponse
import com.nornerex.sports.data.api.dto.pl.PlMatch
import com.nornerex.sports.data.api.dto.pl.PlPlayerMatchStats
import com.nornerex.sports.data.api.dto.pl.PlStandingsResponse
import com.nornerex.sports.data.api.dto.pl.PlTeamStats
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.json
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test

class PremierLeagueMapperTest {
    /**
     * Builds one match with the given period. The extra text is spliced in just before homeTeam,
     * so it must end with a comma. The away team has no abbr.
     */
    private fun match(period: String, extra: String = "") = json<PlMatch>(
        """{"matchId":"9","period":"$period","kickoff":"2025-08-16 15:00:00","kickoffTimezoneString":"Europe/London",$extra
        "homeTeam":{"id":"1","name":"Arsenal","abbr":"ARS","score":2},"awayTeam":{"id":"14","name":"Liverpool","score":1}}""",
    )

    @Test
    fun gameStatusPeriodAndClock() {
        // A first-half clock of 47 is shown as "45+2'", the minutes past 45 marked as added time.
        val live = PremierLeagueMapper.toGame(match("FirstHalf", """"clock":"47","""), League.EPL)
        assertEquals(GameStatus.LIVE, live.status)
        assertEquals("1H" to "45+2'", live.period to live.clock)
        // London summer time: 15:00 local is 14:00 UTC.
        assertEquals(Instant.parse("2025-08-16T14:00:00Z"), live.startTime)
        // Liverpool has no abbr in the JSON but still gets "LIV".
        assertEquals("LIV", live.away.team.abbr)
        // A penalties result gives "PENS" and no clock, and the full-time score is kept.
        val penalties = PremierLeagueMapper.toGame(match("FullTime", """"resultType":"Penalties","""), League.EPL)
        assertEquals(listOf(GameStatus.FINAL, "PENS", null, 2), listOf(penalties.status, penalties.period, penalties.clock, penalties.home.score))
        // A pre-match game shows no score, even though the JSON has one.
        val preview = PremierLeagueMapper.toGame(match("PreMatch"), League.EPL)
        assertEquals(listOf(GameStatus.PREVIEW, null, null), listOf(preview.status, preview.home.score, preview.period))
    }

    @Test
    fun boxScoreLinesEventsAndTeamStats() {
        // Home starters are 10 and 11. Both 12 and 13 are subs, but only 13 comes on. Player 11
        // has no knownName.
        val lineups = json<PlLineupsResponse>(
            """{"homeTeam":{"players":[{"id":"10","knownName":"Saka","position":"Forward"},{"id":"11","firstName":"Declan","lastName":"Rice"},
            {"id":"12","knownName":"Unused"},{"id":"13","knownName":"Havertz"}],"formation":{"lineup":[["10"],["11"]],"subs":["12","13"]}},
            "awayTeam":{"players":[{"id":"20","knownName":"Salah"}],"formation":{"lineup":[["20"]]}}}""",
        )
        // The home goal is at 30 with an assist. The sub happens at 60 in the second half. The
        // away goal is an own goal, and the card comes at 46 in the first half.
        val events = json<PlEventsResponse>(
            """{"homeTeam":{"goals":[{"period":"FirstHalf","time":"30","playerId":"10","assistPlayerId":"11"}],
            "subs":[{"period":"SecondHalf","time":"60","playerOnId":"13","playerOffId":"11"}]},
            "awayTeam":{"goals":[{"period":"SecondHalf","time":"75","playerId":"20","goalType":"OwnGoal"}],
            "cards":[{"period":"FirstHalf","time":"46","playerId":"20","type":"Yellow"}]}}""",
        )
        val stats = json<List<PlTeamStats>>("""[{"side":"Home","stats":{"possessionPercentage":55.5,"accuratePass":350,"totalPass":400}}]""")
        // Only player 10 has a stat sheet.
        val sheets = mapOf("10" to json<PlPlayerMatchStats>("""{"stats":{"minsPlayed":90,"accuratePass":30,"totalPass":40}}"""))
        // The match is live in the second half at minute 80.
        val box = PremierLeagueMapper.toBoxScore(match("SecondHalf", """"clock":"80","""), League.EPL, lineups, events, stats, sheets)

        assertEquals("2H" to "80'", box.period to box.clock)
        // The unused sub 12 is left out, and Rice's name is built from first and last name.
        assertEquals(listOf("Saka", "Declan Rice", "Havertz"), box.homeLines.map { it.playerName })
        val (saka, rice, havertz) = box.homeLines
        // Minutes come from Saka's sheet, and position "Forward" is shortened to "FW".
        assertEquals(listOf<Any?>("90'", 30, 40, "FW"), listOf(saka.minutes, saka.passesCompleted, saka.passesAttempted, saka.position))
        // A starter taken off at 60 played 60 minutes.
        assertEquals(listOf<Any?>(true, "60'", "60'"), listOf(rice.subbedOff, rice.minutes, rice.subOffMinute))
        // Havertz came on at 60 with the clock now at 80, so 80 - 60 = 20 minutes. The id he
        // replaced, given as the text "11", becomes a Long.
        assertEquals(listOf<Any?>(false, true, 11L, "20'"), listOf(havertz.isStarter, havertz.subbedOn, havertz.subbedInForPlayerId, havertz.minutes))
        // Newest first, each goal with the score after it.
        assertEquals(
            listOf("Goal: Salah (OG)", "Havertz replaces Declan Rice", "Yellow Card: Salah", "Goal: Saka"),
            box.events.map { it.title },
        )
        // The own goal is listed under the away team and takes the score from 1-0 to 1-1. The
        // first-half card at time 46 shows as "45+1'".
        assertEquals(listOf("1-1", "45+1'", "1-0"), listOf(box.events[0].let { "${it.homeScoreAfter}-${it.awayScoreAfter}" }, box.events[2].time, box.events[3].let { "${it.homeScoreAfter}-${it.awayScoreAfter}" }))
        assertEquals("Assist: Declan Rice", box.events[3].description)
        // Possession keeps its decimal, and passes are accurate/total.
        assertEquals(mapOf("POSS %" to "55.5", "PASSES" to "350/400"), box.teamStats?.home)
        // Each needed id appears once; the unused sub 12 is not included.
        assertEquals(listOf("10", "11", "20", "13"), PremierLeagueMapper.playersToFetch(lineups, events))
    }

    @Test
    fun standingsSortByRankWithSignedGoalDifference() {
        // Liverpool is listed first even though its position is 2.
        val table = PremierLeagueMapper.toStandings(
            json<PlStandingsResponse>(
                """{"tables":[{"entries":[
                {"team":{"id":"14","name":"Liverpool","shortName":"LIV"},"overall":{"position":2,"played":3,"won":1,"drawn":0,"lost":2,"goalsFor":2,"goalsAgainst":5,"points":3}},
                {"team":{"id":"1","name":"Arsenal","shortName":"ARS"},"overall":{"position":1,"played":3,"won":3,"drawn":0,"lost":0,"goalsFor":7,"goalsAgainst":1,"points":9}}]}]}""",
            ),
            League.EPL,
        ).groups.single()
        assertEquals(listOf("ARS", "LIV"), table.rows.map { it.team.abbr })
        // Played, won, drawn, lost, goal difference 7 - 1 = +6, and points.
        assertEquals(listOf("3", "3", "0", "0", "+6", "9"), table.rows[0].values)
        // Liverpool's 2 - 5 gives "-3".
        assertEquals("-3", table.rows[1].values[4])
    }
}
