/*
 * Checks that NhlMapper turns NHL API payloads into the app's models, one test per entry point:
 * scoreboard to games, box score, standings, playoff series and stats leaders. Each test decodes
 * inline JSON into a DTO with the shared json helper, passes it to the mapper and compares the
 * model fields it yields. The box score test also passes right-rail and play-by-play responses, so
 * it checks how those three inputs combine into one result. The tests share no state and can run
 * in any order.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.nhl.NhlBoxScoreResponse
import com.nornerex.sports.data.api.dto.nhl.NhlFaceoffLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlPlayByPlayResponse
import com.nornerex.sports.data.api.dto.nhl.NhlPlayoffBracketResponse
import com.nornerex.sports.data.api.dto.nhl.NhlRightRailResponse
import com.nornerex.sports.data.api.dto.nhl.NhlScoreboardResponse
import com.nornerex.sports.data.api.dto.nhl.NhlSkaterSummaryResponse
import com.nornerex.sports.data.api.dto.nhl.NhlStandingsResponse
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.ShotResult
import com.nornerex.sports.json
import org.junit.Assert.assertEquals
import org.junit.Test

class NhlMapperTest {
    @Test
    fun gamesTakeTheDateBucketWithStatusPeriodAndSeriesRecord() {
        // The 2026-01-01 bucket holds game 9, which must not show up when the games for 2026-01-02
        // are asked for. Game 3 has a period number but no period type.
        val sb = json<NhlScoreboardResponse>("""{"gamesByDate":[{"date":"2026-01-01","games":[{"id":9,"awayTeam":{"abbrev":"X"},"homeTeam":{"abbrev":"Y"}}]},
            {"date":"2026-01-02","games":[
            {"id":1,"gameState":"LIVE","awayTeam":{"abbrev":"MTL"},"homeTeam":{"abbrev":"TOR"},"periodDescriptor":{"number":5,"periodType":"OT"},"clock":{"timeRemaining":"03:10"},
             "seriesStatus":{"topSeedTeamAbbrev":"TOR","topSeedWins":2,"bottomSeedTeamAbbrev":"MTL","bottomSeedWins":1}},
            {"id":2,"gameState":"OFF","awayTeam":{"abbrev":"BOS"},"homeTeam":{"abbrev":"NYR"},"periodDescriptor":{"number":5,"periodType":"SO"},"clock":{"timeRemaining":"00:00"}},
            {"id":3,"gameState":"FUT","awayTeam":{"abbrev":"EDM"},"homeTeam":{"abbrev":"VAN"},"periodDescriptor":{"number":1}}]}]}""")
        // The destructuring needs at least three games for the date, listed in input order.
        val (live, final, future) = NhlMapper.toGames(sb, "2026-01-02")
        // Period 5 of type OT is expected as "2OT", two past the three regulation periods. Each
        // record is that team's series wins and losses: away MTL, the bottom seed with 1 win, gets
        // "1-2", and home TOR gets "2-1".
        assertEquals(listOf(GameStatus.LIVE, "2OT", "03:10", "1-2", "2-1"),
            listOf(live.status, live.period, live.clock, live.away.record, live.home.record))
        // A finished game drops its "00:00" clock to null, and a shootout period keeps its bare
        // "SO" label.
        assertEquals(listOf(GameStatus.FINAL, "SO", null), listOf(final.status, final.period, final.clock))
        // A FUT game is a preview with no period, even though its descriptor has number 1.
        assertEquals(listOf(GameStatus.PREVIEW, null), listOf(future.status, future.period))
        // A date with no bucket gives an empty list, not an error.
        assertEquals(emptyList<Any>(), NhlMapper.toGames(sb, "2026-01-03"))
    }

    @Test
    fun boxScoreTakesShotsByPeriodFromRightRailAndPlaysFromPlayByPlay() {
        // The sog fields (12 and 15) and the per-period goals in linescore come from the box score
        // itself.
        val box = json<NhlBoxScoreResponse>("""{"id":5,"gameState":"LIVE","awayTeam":{"id":8,"abbrev":"MTL","score":1,"sog":12},
            "homeTeam":{"id":10,"abbrev":"TOR","score":2,"sog":15},"linescore":{"byPeriod":[{"period":1,"away":1,"home":1},{"period":2,"away":0,"home":1}]},
            "playerByGameStats":{"awayTeam":{"forwards":[{"playerId":1,"name":{"default":"A. Forward"}}]},"homeTeam":{"forwards":[{"playerId":2,"name":{"default":"B. Center"}}]}}}""")
        // Per-period shot counts come only from the right rail: 7 and 5 away, 9 and 6 home.
        val rail = json<NhlRightRailResponse>("""{"shotsByPeriod":[{"periodDescriptor":{"number":1},"away":7,"home":9},{"periodDescriptor":{"number":2},"away":5,"home":6}]}""")
        // The faceoff is won by home player 2. The away shot and the home goal both have negative
        // x, but the teams defend different sides. The goal's situationCode differs from the other
        // plays, and only the goal is expected as a power play.
        val pbp = json<NhlPlayByPlayResponse>("""{"id":5,"gameType":2,"homeTeam":{"id":10,"abbrev":"TOR"},"awayTeam":{"id":8,"abbrev":"MTL"},
            "rosterSpots":[{"playerId":2,"firstName":{"default":"Ben"},"lastName":{"default":"Center"}}],"plays":[
            {"eventId":1,"typeDescKey":"faceoff","periodDescriptor":{"number":1},"situationCode":"1551","details":{"winningPlayerId":2,"losingPlayerId":1}},
            {"eventId":2,"typeDescKey":"shot-on-goal","periodDescriptor":{"number":1},"timeInPeriod":"05:10","situationCode":"1551","homeTeamDefendingSide":"left","details":{"eventOwnerTeamId":8,"xCoord":-60,"yCoord":10,"shootingPlayerId":1}},
            {"eventId":3,"typeDescKey":"goal","periodDescriptor":{"number":2},"timeInPeriod":"13:45","situationCode":"1451","homeTeamDefendingSide":"right","details":{"eventOwnerTeamId":10,"xCoord":-80,"yCoord":-5,"scoringPlayerId":2,"awayScore":1,"homeScore":2}}]}""")
        val b = NhlMapper.toBoxScore(box, rightRail = rail, playByPlay = pbp)
        // Period labels are "P" plus the period number.
        assertEquals(listOf("P1" to 7, "P2" to 5), b.shotsByPeriod!!.periods.map { it.label to it.awayScore })
        // The totals match both the box score sog and the rail sums (7+5=12, 9+6=15).
        assertEquals(12 to 15, b.shotsByPeriod!!.awayTotal to b.shotsByPeriod!!.homeTotal)
        assertEquals(listOf(1, 1), b.linescore!!.periods.map { it.homeScore })
        // Away shots land on the left half, home shots on the right.
        assertEquals(listOf(Triple(-60f, 10f, ShotResult.ON_GOAL), Triple(80f, 5f, ShotResult.GOAL)), b.shots.map { Triple(it.x, it.y, it.result) })
        // The shooter name comes from the roster's first and last names, not the box score's "B.
        // Center". The goal at 13:45 of period 2 gives minute 20 + 13 = 33.
        assertEquals(listOf("Ben Center", 33), listOf(b.shots[1].shooter, b.shots[1].gameMinute))
        // The faceoff and the shot on goal are not events, so only the goal is left.
        val goal = b.events.single()
        assertEquals(listOf("Ben Center", "PP", "P2", "TOR", 2), listOf(goal.title, goal.strength, goal.period, goal.teamAbbr, goal.homeScoreAfter))
        assertEquals("PP", b.liveSituation!!.homeAdvantage)
        // The single faceoff, won by TOR, gives 100% home and 0% away.
        assertEquals("100%" to "0%", b.teamStats!!.home["FO%"] to b.teamStats!!.away["FO%"])
        // The away side's one even-strength shot is counted, and it has no power-play shots.
        assertEquals(listOf("Shots on goal" to 12, "Even strength" to 1, "Power play" to 0), b.shotComparison.take(3).map { it.label to it.away })
    }

    @Test
    fun standingsPutUnknownDivisionsAndUnrankedRowsLast() {
        // The Sabres have no divisionSequence, the Kraken have no division, and the input lists
        // Pacific before Atlantic.
        val s = json<NhlStandingsResponse>("""{"standings":[{"divisionName":"Pacific","divisionSequence":1,"teamCommonName":{"default":"Kings"}},
            {"divisionName":"Atlantic","divisionSequence":2,"teamCommonName":{"default":"Bruins"}},
            {"divisionName":"Atlantic","teamCommonName":{"default":"Sabres"}},
            {"teamCommonName":{"default":"Kraken"}},
            {"divisionName":"Atlantic","divisionSequence":1,"teamCommonName":{"default":"Maple Leafs"},"gamesPlayed":40,"l10Wins":6,"l10Losses":3,"l10OtLosses":1,"streakCode":"W","streakCount":2,"clinchIndicator":"x"}]}""")
        val groups = NhlMapper.toStandings(s).groups
        // Divisions are not kept in input order. The row with no division falls into a last group
        // labelled "—".
        assertEquals(listOf("Atlantic", "Pacific", "—"), groups.map { it.label })
        // Rows sort by divisionSequence, and the row without one goes last. This test expects
        // team.abbr to hold the common name.
        assertEquals(listOf("Maple Leafs", "Bruins", "Sabres"), groups[0].rows.map { it.team.abbr })
        val leafs = groups[0].rows[0]
        // Missing columns show "—". The last ten games read wins-losses-OT losses, and the streak
        // is the code followed by the count.
        assertEquals(listOf("40", "—", "—", "—", "—", "6-3-1", "W2"), leafs.values)
        assertEquals("x", leafs.clinch)
    }

    @Test
    fun seriesPutTopSeedFirstAndDropIncompleteOnes() {
        // The second series has no bottom seed and the third has no series letter, so both should
        // be dropped.
        val b = json<NhlPlayoffBracketResponse>("""{"series":[{"seriesLetter":"A","roundNumber":1,"topSeedTeam":{"id":10,"abbrev":"TOR"},"bottomSeedTeam":{"id":8,"abbrev":"MTL"},"topSeedWins":3,"bottomSeedWins":1},
            {"seriesLetter":"I","topSeedTeam":{"id":10,"abbrev":"TOR"}},
            {"topSeedTeam":{"id":1,"abbrev":"NJD"},"bottomSeedTeam":{"id":2,"abbrev":"NYI"}}]}""")
        val s = NhlMapper.toSeries(b).single()
        // The top seed TOR fills the away slot along with its 3 wins.
        assertEquals(listOf("A", 1, "TOR", "MTL", 3, 1), listOf(s.id, s.round, s.awayTeam.abbr, s.homeTeam.abbr, s.awayWins, s.homeWins))
    }

    @Test
    fun statsLeadersRankNumericallyAndFaceoffsNeedTwoHundred() {
        // The player with 0 shots is left out, and so is no ranking entry for them.
        val shots = NhlMapper.toShotsLeaders(json<NhlSkaterSummaryResponse>("""{"data":[{"skaterFullName":"Low","shots":9},
            {"skaterFullName":"None","shots":0},{"skaterFullName":"High","teamAbbrevs":"TOR,MTL","shots":120}]}"""))
        // 120 ranks above 9, which a text sort would reverse. The team is the last abbreviation in
        // "TOR,MTL", and a missing team gives "".
        assertEquals(listOf(Triple(1, "High", "MTL"), Triple(2, "Low", "")), shots.entries.map { Triple(it.rank, it.playerName, it.team) })
        // "Few" has only 150 faceoffs, under the 200 minimum, so that row is dropped.
        val fo = NhlMapper.toFaceoffLeaders(json<NhlFaceoffLeadersResponse>("""{"data":[{"skaterFullName":"Few","faceoffWinPct":0.7,"totalFaceoffs":150},
            {"skaterFullName":"B","faceoffWinPct":0.52,"totalFaceoffs":800},{"skaterFullName":"A","faceoffWinPct":0.5612,"totalFaceoffs":1234}]}"""))
        // Rows sort by win rate, high first. 0.5612 shows as "56.12%" with two decimals, followed
        // by the faceoff total in parentheses.
        assertEquals(listOf("A" to "56.12% (1234)", "B" to "52.00% (800)"), fo.entries.map { it.playerName to it.statValue })
    }
}
