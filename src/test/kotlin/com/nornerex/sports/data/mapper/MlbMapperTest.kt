/*
 * Feeds MlbMapper hand-built schedule, box-score, live-feed and standings JSON through the app's
 * Json and checks the mapped games, box score and standings groups. The shared teams fragment and
 * box fixture let each case vary only its status, linescore or feed. toBoxScore takes the box
 * score plus an optional live feed; without the feed, the game id is passed on its own.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.mlb.MlbBoxScoreResponse
import com.nornerex.sports.data.api.dto.mlb.MlbGameFeedResponse
import com.nornerex.sports.data.api.dto.mlb.MlbScheduleResponse
import com.nornerex.sports.data.api.dto.mlb.MlbStandingsResponse
import com.nornerex.sports.data.api.sportsJson
import com.nornerex.sports.data.model.GameStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class MlbMapperTest {

    /**
     * Away NYY scored 4 and home BOS scored 3. This fragment is spliced into every schedule game,
     * so the games differ only in status and linescore.
     */
    private val teams = """"teams":{"away":{"team":{"id":147,"name":"New York Yankees","abbreviation":"NYY"},"score":4},
        "home":{"team":{"id":111,"name":"Boston Red Sox","abbreviation":"BOS"},"score":3}}"""

    @Test
    fun scheduleStatusPeriodAndLiveSituation() {
        // Four games cover the status rules. An abstract Live maps to LIVE, a Final whose
        // detailedState is Postponed maps to POSTPONED rather than FINAL, and a Preview whose
        // detailedState is a rain-delayed start maps to DELAYED.
        val games = MlbMapper.toGames(sportsJson.decodeFromString<MlbScheduleResponse>("""{"dates":[{"date":"2026-07-01","games":[
            {"gamePk":1,"status":{"abstractGameState":"Live","detailedState":"In Progress"},$teams,
             "linescore":{"currentInning":3,"inningState":"Bottom","balls":2,"strikes":1,"outs":1,
               "offense":{"first":{"id":9},"third":{"id":8}}}},
            {"gamePk":2,"status":{"abstractGameState":"Final","detailedState":"Final"},$teams,
             "linescore":{"currentInning":10,"balls":0,"outs":3,"offense":{"first":{"id":9}}}},
            {"gamePk":3,"status":{"abstractGameState":"Final","detailedState":"Postponed"},$teams},
            {"gamePk":4,"status":{"abstractGameState":"Preview","detailedState":"Delayed Start: Rain"},$teams}]}]}"""))
        val (live, final, postponed, delayed) = games
        assertEquals(GameStatus.LIVE, live.status)
        // Inning state Bottom with current inning 3 gives BOT 3. The offense's first and third
        // slots, both holding a runner id, map to 1B and 3B.
        assertEquals("BOT 3", live.period)
        assertEquals(setOf("1B", "3B"), live.basesOccupied)
        // These are balls, strikes and outs in that order, taken from the linescore: 2, 1, 1.
        assertEquals(listOf(2, 1, 1), listOf(live.balls, live.strikes, live.outs))
        // A final game carries the innings played (read as "FINAL/10") and no live details.
        assertEquals(GameStatus.FINAL, final.status)
        // The final game's period is only the inning count. Bases come back empty and outs null
        // even though its linescore still lists a runner and 3 outs.
        assertEquals("10", final.period)
        assertEquals(emptySet<String>(), final.basesOccupied)
        assertNull(final.outs)
        assertEquals(GameStatus.POSTPONED, postponed.status)
        assertEquals(GameStatus.DELAYED, delayed.status)
    }

    /**
     * On the away side, ID10 bats in slot 100, ID11 is a pinch hitter in slot 101 and ID12 has no
     * batting order and pitches 6.1 innings. The home side has no players, only teamStats batting
     * runs of 3.
     */
    private val box = sportsJson.decodeFromString<MlbBoxScoreResponse>("""{"teams":{
        "away":{"team":{"id":147,"name":"New York Yankees","abbreviation":"NYY"},"batters":[10,11,12],"pitchers":[12],
          "players":{"ID10":{"person":{"id":10,"fullName":"A Lead"},"battingOrder":"100","stats":{"batting":{"atBats":4,"hits":2}}},
            "ID11":{"person":{"id":11,"fullName":"B Sub"},"position":{"abbreviation":"PH"},"battingOrder":"101","stats":{"batting":{"atBats":1}}},
            "ID12":{"person":{"id":12,"fullName":"C Arm"},"stats":{"batting":{},"pitching":{"inningsPitched":"6.1","strikeOuts":7}}}}},
        "home":{"team":{"id":111,"name":"Boston Red Sox","abbreviation":"BOS"},"teamStats":{"batting":{"runs":3}}}}}""")

    @Test
    fun boxScoreLinesLiveSituationAndEvents() {
        // Live feed: two completed plays in the 1st (the bottom-half home run is a scoring play).
        // The current play is in the top of the 2nd, and its three play events include one that is
        // not a pitch.
        val feed = sportsJson.decodeFromString<MlbGameFeedResponse>("""{"gamePk":77,
            "gameData":{"status":{"abstractGameState":"Live"}},
            "liveData":{"linescore":{"innings":[{"num":1,"away":{"runs":1},"home":{"runs":0}}],
                "teams":{"away":{"runs":1},"home":{"runs":0}},"balls":1,"strikes":2,"outs":2,"offense":{"second":{"id":5}}},
              "plays":{"allPlays":[
                {"result":{"event":"Single"},"about":{"atBatIndex":0,"inning":1,"isTopInning":true}},
                {"result":{"event":"Home Run"},"about":{"atBatIndex":1,"inning":1,"isTopInning":false,"isScoringPlay":true}}],
               "currentPlay":{"about":{"inning":2,"halfInning":"top"},"matchup":{"batter":{"fullName":"A Lead"}},
                 "playEvents":[{"isPitch":true,"details":{"isBall":true,"type":{"code":"FF"}}},{"isPitch":false},
                   {"isPitch":true,"details":{"isStrike":true}}]}}}}""")
        val b = MlbMapper.toBoxScore(box, feed)
        assertEquals("77", b.gameId)
        // Lineup order with the pinch hitter as a substitute in slot 1; the pitcher, who has no
        // batting order, only in the pitching group.
        assertEquals(listOf("A Lead" to "batting", "B Sub" to "batting", "C Arm" to "pitching"),
            b.awayLines.map { it.playerName to it.statGroup })
        // Slots 100 and 101 both come back as lineup slot 1, and only the 101 line is flagged as a
        // substitution.
        assertEquals(listOf(1, 1), b.awayLines.take(2).map { it.battingOrder })
        assertEquals(listOf(false, true), b.awayLines.take(2).map { it.isSubstitution })
        // The innings-pitched text 6.1 is kept as the number 6.1.
        assertEquals(6.1, b.awayLines[2].ip)
        // The period comes from the feed's current play (top, inning 2), not from the linescore,
        // which lists only inning 1.
        assertEquals("TOP 2", b.period)
        val s = b.liveSituation!!
        // The count is balls-strikes from the feed's linescore (1 and 2), and the runner on second
        // gives 2B.
        assertEquals("1-2", s.count)
        assertEquals(setOf("2B"), s.basesOccupied)
        // Only pitch events are numbered, so the non-pitch event is skipped and the strike becomes
        // pitch 2. The strike has no type code, so it gives null.
        assertEquals(listOf(1 to "FF", 2 to null), s.pitches.map { it.number to it.typeCode })
        // Latest play first, credited to the batting side.
        assertEquals(listOf("Home Run" to "BOS", "Single" to "NYY"), b.events.map { it.title to it.teamAbbr })
        // Without the feed the status is unknown and the score comes from the team stats.
        val noFeed = MlbMapper.toBoxScore(box, null, "77")
        assertFalse(noFeed.statusKnown)
        assertEquals(3, noFeed.home.score)
    }

    @Test
    fun divisionAndWildCardTables() {
        // Builds one standings record of the given type holding the NYY row. extra splices in more
        // fields, such as a clinchIndicator.
        fun record(type: String, extra: String) = """{"standingsType":"$type","league":{"name":"American League"},
            "division":{"name":"American League East"},"teamRecords":[
            {"team":{"id":147,"name":"New York Yankees","abbreviation":"NYY"},"wins":50,"losses":30,"divisionRank":"1",
             "wildCardRank":"2","gamesBack":"-","wildCardGamesBack":"+1.5","streak":{"streakCode":"W2"},
             "records":{"splitRecords":[{"type":"home","wins":30,"losses":10},{"type":"lastTen","wins":7,"losses":3}]}$extra}]}"""
        // One regularSeason record (clinched, z) and one wildCard record give two groups, in that
        // order.
        val groups = MlbMapper.toDivisionStandings(sportsJson.decodeFromString<MlbStandingsResponse>(
            """{"records":[${record("regularSeason", ""","clinchIndicator":"z"""")},${record("wildCard", "")}]}""")).groups
        val (division, wildCard) = groups
        assertEquals("American League East", division.label)
        // The division table has no cut line, while the wild-card table draws one after row 3.
        assertNull(division.cutAfterRow)
        // Values read wins, losses, a dash, the gamesBack text as given, the lastTen split (7-3)
        // and the streak code. The home split is not shown.
        assertEquals(listOf("50", "30", "—", "-", "7-3", "W2"), division.rows[0].values)
        assertEquals(1 to "z", division.rows[0].rank to division.rows[0].clinch)
        // The wild-card label joins the league name with Wild Card. The division label is the
        // division's own name.
        assertEquals("American League Wild Card", wildCard.label)
        assertEquals(3, wildCard.cutAfterRow)
        // In the wild-card table the row ranks by wildCardRank (2, not divisionRank 1), and its
        // games-back column shows wildCardGamesBack +1.5.
        assertEquals(2 to "+1.5", wildCard.rows[0].rank to wildCard.rows[0].values[3])
    }
}
