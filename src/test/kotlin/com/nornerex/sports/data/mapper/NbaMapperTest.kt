/*
 * Runs NbaMapper over hand-built NBA JSON: a box score with its play-by-play, the season schedule,
 * two standings shapes and league leaders. The box-score case traces the play-by-play into events,
 * a largest-lead stat and a score flow. The standings cases show groups ordered East then West,
 * and the playoff-picture variant also takes team names and recent form from the schedule.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.nba.NbaBoxScoreResponse
import com.nornerex.sports.data.api.dto.nba.NbaLeagueLeadersResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayByPlayResponse
import com.nornerex.sports.data.api.dto.nba.NbaScheduleResponse
import com.nornerex.sports.data.api.dto.nba.NbaStandingsResponse
import com.nornerex.sports.data.api.sportsJson
import com.nornerex.sports.data.model.GameEventType
import com.nornerex.sports.data.model.GameStatus
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class NbaMapperTest {

    /**
     * One team object with an id, a tricode that also serves as its name, a total score, a single
     * periods entry and optional player objects.
     */
    private fun team(id: Int, tri: String, score: Int, q: String, players: String = "") =
        """{"teamId":$id,"teamTricode":"$tri","teamName":"$tri","score":$score,"periods":[$q],"players":[$players]}"""

    @Test
    fun boxScoreKeepsBasketballFieldsAndReadsThePlayByPlay() {
        // Minutes arrive as an ISO-8601 duration, PT35M12.00S, which must read 35:12.
        val player = """{"personId":7,"name":"J. Tatum","statistics":{"minutes":"PT35M12.00S","assists":6,"blocks":2,
            |"fieldGoalsMade":9,"fieldGoalsAttempted":20,"threePointersMade":3}}""".trimMargin()
        val box = sportsJson.decodeFromString<NbaBoxScoreResponse>(
            """{"game":{"gameId":"0022500001","gameStatus":2,"period":5,"gameClock":"PT03M07.00S",
            |"awayTeam":${team(1, "BOS", 2, """{"period":1,"score":2}""", player)},
            |"homeTeam":${team(2, "NYK", 5, """{"period":1,"score":5}""")}}}""".trimMargin(),
        )
        // Four actions: BOS leads 2-0, the game is tied 2-2, a foul carries no scores, then NYK's
        // three makes it 5-2.
        val pbp = sportsJson.decodeFromString<NbaPlayByPlayResponse>(
            """{"game":{"actions":[
            |{"actionNumber":1,"period":1,"clock":"PT11M40.00S","actionType":"2pt","scoreAway":"2","scoreHome":"0"},
            |{"actionNumber":2,"period":1,"clock":"PT11M10.00S","actionType":"2pt","scoreAway":"2","scoreHome":"2"},
            |{"actionNumber":3,"period":1,"clock":"PT10M30.00S","actionType":"foul","description":"Foul"},
            |{"actionNumber":4,"period":1,"clock":"PT10M05.00S","actionType":"3pt","scoreAway":"2","scoreHome":"5"}]}}""".trimMargin(),
        )

        val b = NbaMapper.toBoxScore(box, pbp)
        val p = b.awayLines.single()
        // Basketball counts land in the basketball-specific fields, and the generic assists,
        // blocks and field-goal fields stay null.
        assertEquals(listOf(6, 2, 9, 20, 3), listOf(p.assistsBb, p.blocksBb, p.fgm, p.fga, p.threes))
        assertEquals(listOf(null, null, null, null), listOf(p.assists, p.blocks, p.fieldGoalsMade, p.fieldGoalsAttempted))
        assertEquals("35:12", p.minutes)
        // gameStatus 2 is live. Period 5 is past the four quarters, so it reads OT, and the clock
        // PT03M07.00S reads 3:07.
        assertEquals(GameStatus.LIVE to "OT", b.status to b.period)
        assertEquals("3:07", b.clock)
        assertEquals(5, b.linescore?.periods?.single()?.homeScore)
        // Latest action first; the foul keeps its own type.
        assertEquals(5, b.events.first().homeScoreAfter)
        assertEquals(GameEventType.PENALTY, b.events[1].type)
        // The home side's largest lead is 3, reached at 5-2 with the three at Q1 10:05. The text
        // gives the lead, the score at that moment and the period and clock.
        assertEquals("3 (5-2, Q1 10:05)", b.teamStats?.home?.get("LARGEST LEAD"))
        val flow = b.scoreFlow!!
        // Away led by 2 at 2-0 and home by 3 at 5-2. The lead changes once, from away to home, and
        // the game is tied once, at 2-2.
        assertEquals(listOf(2, 3, 1, 1), listOf(flow.largestAwayLead, flow.largestHomeLead, flow.leadChanges, flow.timesTied))
    }

    @Test
    fun scheduleGamesFilterOnTheScheduleDateAndHonourStatus() {
        // On the requested date, A is final at 101-99, L is live, and B has gameStatus 1 but
        // postponedStatus y. Game C sits under the next date and must be dropped.
        val schedule = sportsJson.decodeFromString<NbaScheduleResponse>(
            """{"leagueSchedule":{"gameDates":[
            |{"gameDate":"03/14/2026 00:00:00","games":[
            | {"gameId":"A","gameStatus":3,"homeTeam":{"teamId":1,"score":101},"awayTeam":{"teamId":2,"score":99}},
            | {"gameId":"L","gameStatus":2,"homeTeam":{"teamId":1},"awayTeam":{"teamId":2}},
            | {"gameId":"B","gameStatus":1,"postponedStatus":"y","homeTeam":{"teamId":1},"awayTeam":{"teamId":2}}]},
            |{"gameDate":"03/15/2026 00:00:00","games":[{"gameId":"C","homeTeam":{},"awayTeam":{}}]}]}}""".trimMargin(),
        )
        val games = NbaMapper.toGames(schedule, LocalDate(2026, 3, 14))
        // Only the requested date's games come through, in feed order. For B, the postponed flag
        // outranks the scheduled status.
        assertEquals(listOf("A", "L", "B"), games.map { it.id })
        assertEquals(listOf(GameStatus.FINAL, GameStatus.LIVE, GameStatus.POSTPONED), games.map { it.status })
        assertEquals(101 to 99, games[0].home.score to games[0].away.score)
    }

    @Test
    fun playoffPictureOrdersEastFirstByRankWithClinchAndFormFromSchedule() {
        // Rows are read by header name, not position. The three flag columns hold 0 or 1.
        val h = """["TEAM_ID","TEAM","RANK","WINS","LOSSES","PCT","GB","CONFERENCE","CLINCHED_PLAYOFFS","CLINCHED_CONFERENCE","ELIMINATED_PLAYOFFS"]"""
        val picture = sportsJson.decodeFromString<NbaStandingsResponse>(
            """{"resultSets":[
            |{"name":"WestConfStandings","headers":$h,"rowSet":[[3,"Denver",1,40,20,0.667,0.0,"West",1,0,0]]},
            |{"name":"EastConfStandings","headers":$h,"rowSet":[
            | [2,"New York",2,35,25,0.583,5.0,"East",0,0,1],[1,"Boston",1,40,20,0.667,0.0,"East",1,1,0]]}]}""".trimMargin(),
        )
        // One final game between the Celtics (team 1, home) and the Knicks (team 2, away), with
        // the given id, UTC tip-off and scores.
        fun g(id: String, t: String, h: Int, a: Int) =
            """{"gameId":"$id","gameStatus":3,"gameDateTimeUTC":"$t","homeTeam":{"teamId":1,"teamName":"Celtics","score":$h},"awayTeam":{"teamId":2,"teamName":"Knicks","score":$a}}"""
        // Two regular-season games, a Celtics win and then a later Celtics loss, listed newest
        // first. A third game has an id starting with 001.
        val schedule = sportsJson.decodeFromString<NbaScheduleResponse>(
            """{"leagueSchedule":{"gameDates":[{"gameDate":"01/01/2026 00:00:00","games":[
            |${g("0022500002", "2026-01-02T00:00:00Z", 90, 100)},${g("0022500001", "2026-01-01T00:00:00Z", 100, 90)},
            |${g("0012500001", "2026-01-03T00:00:00Z", 80, 100)}]}]}}""".trimMargin(),
        )
        val groups = NbaMapper.toStandingsFromPlayoffPicture(picture, schedule).groups
        // East comes first even though the West result set is listed first.
        assertEquals(listOf("East", "West"), groups.map { it.label })
        val east = groups[0].rows
        // Rows sort by RANK, and each full name joins the TEAM city with the schedule's team name
        // for that id.
        assertEquals(listOf("Boston Celtics", "New York Knicks"), east.map { it.team.fullName })
        // Boston clinched both playoffs and conference and shows e. New York, eliminated, shows o.
        assertEquals(listOf("e", "o"), east.map { it.clinch })
        // Preseason ("001") games do not count; the latest regular-season game was a loss.
        assertEquals(listOf("40", "20", ".667", "—", "1-1", "L1"), east[0].values)
        // New York's GB of 5.0 shows as 5, while the leader's 0.0 shows as the dash seen above.
        assertEquals("5", east[1].values[3])
    }

    @Test
    fun plainStandingsGroupByConferenceAndFallBackToPctOrder() {
        // This shape has no rank column, so rank follows WinPCT within each conference.
        // ClinchIndicator may be empty, null or padded text such as " - x".
        val standings = sportsJson.decodeFromString<NbaStandingsResponse>(
            """{"resultSets":[{"name":"Standings","headers":["TeamID","TeamCity","TeamName","Conference","WinPCT","ClinchIndicator"],
            |"rowSet":[[1,"Utah","Jazz","West",0.3,""],[2,"Boston","Celtics","East",0.5,""],
            |[3,"Miami","Heat","East",0.7," - x"],[4,"Denver","Nuggets","West",0.6,null]]}]}""".trimMargin(),
        )
        val groups = NbaMapper.toStandings(standings).groups
        assertEquals(listOf("East", "West"), groups.map { it.label })
        // Heat at .700 ranks above Celtics at .500, and in this shape abbr holds the team name.
        assertEquals(listOf("Heat" to 1, "Celtics" to 2), groups[0].rows.map { it.team.abbr to it.rank })
        // " - x" reduces to x, and an empty indicator becomes null.
        assertEquals(listOf("x", null), groups[0].rows.map { it.clinch })
        assertEquals(listOf("Nuggets", "Jazz"), groups[1].rows.map { it.team.abbr })
    }

    @Test
    fun seasonLeadersSkipUnrankedRowsAndFormatValues() {
        // B. Wing's RANK is null, so that row must be skipped.
        val leaders = sportsJson.decodeFromString<NbaLeagueLeadersResponse>(
            """{"resultSet":{"headers":["RANK","PLAYER","TEAM","GP","PTS","FG_PCT"],
            |"rowSet":[[1,"A. Guard","OKC",60,31.0,0.4567],[null,"B. Wing","BOS",58,27.35,0.5],[2,"C. Big","DEN",61,27.35,0.6]]}}""".trimMargin(),
        )
        val pts = NbaMapper.toSeasonLeaderEntries(leaders, "PTS")
        // 31.0 drops its trailing zero, and 27.35 keeps both decimals.
        assertEquals(listOf("A. Guard" to "31", "C. Big" to "27.35"), pts.map { it.playerName to it.statValue })
        assertEquals("OKC", pts[0].team)
        // With isPercent, the fraction 0.4567 is scaled to 45.67%.
        assertEquals("45.67%", NbaMapper.toSeasonLeaderEntries(leaders, "FG_PCT", isPercent = true)[0].statValue)
    }
}
