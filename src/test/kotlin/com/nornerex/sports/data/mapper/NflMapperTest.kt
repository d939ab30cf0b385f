/*
 * Tests NflMapper against the NFL week-scores feed, ESPN's scoreboard and game summary, and the
 * season schedule. NFL games get an id built from the New York game day and the home abbreviation,
 * which parseGameId reads back for the ESPN lookup. reconcileWithEspn lays ESPN's live state over
 * games ESPN has started. The summary case maps ESPN's WSH back to WAS and merges a player's stat
 * categories, and the standings case rebuilds division records from final regular-season games.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.espn.EspnScoreboardResponse
import com.nornerex.sports.data.api.dto.espn.EspnSummaryResponse
import com.nornerex.sports.data.api.dto.nfl.NflLiveScoresResponse
import com.nornerex.sports.data.api.dto.nfl.NflScheduleGame
import com.nornerex.sports.data.api.sportsJson
import com.nornerex.sports.data.model.GameStatus
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NflMapperTest {

    /**
     * Three games: a live Q3 game at WAS with WAS on offense, an overtime final whose
     * abbreviations arrive as flat fields instead of team objects, and a pregame game with only a
     * home pointTotal of 0.
     */
    private val week = sportsJson.decodeFromString<NflLiveScoresResponse>("""{"scores":[
        {"gameId":1,"gameDate":"09/07/2025","gameTimeEastern":"20:20:00","homeTeamId":"10","awayTeamId":"20",
         "homeTeam":{"abbr":"WAS","fullName":"Washington Commanders"},"visitorTeam":{"abbr":"NYG"},
         "possessionTeamId":"10","down":3,"yardsToGo":"9","yardline":"NYG 30","gameClock":"08:23",
         "score":{"phase":"Q3","homeTeamScore":{"pointTotal":17},"visitorTeamScore":{"pointTotal":10}}},
        {"gameId":2,"gameDate":"09/07/2025","gameTimeEastern":"13:00:00","homeTeamAbbr":"KC","awayTeamAbbr":"BUF",
         "score":{"phase":"FINAL_OVERTIME","homeTeamScore":{"pointTotal":23},"visitorTeamScore":{"pointTotal":20}}},
        {"gameId":3,"gameDate":"09/08/2025","gameTimeEastern":"20:15:00","homeTeamAbbr":"LA","awayTeamAbbr":"SF",
         "score":{"phase":"PREGAME","homeTeamScore":{"pointTotal":0}}}]}""")

    @Test
    fun weekScoresGiveIdsKickoffsStatusAndLiveSituation() {
        val (live, final, preview) = NflMapper.toGames(week)
        // The id carries the New York game day and the home team, for the ESPN lookup.
        assertEquals(LocalDate(2025, 9, 7) to "WAS", NflMapper.parseGameId(live.id))
        // A plain numeric ESPN-style id does not fit the day and team form, so it gives null.
        assertNull(NflMapper.parseGameId("401671789"))
        // 20:20 Eastern (EDT) is 00:20 UTC the next day.
        assertEquals(Instant.parse("2025-09-08T00:20:00Z"), live.startTime)
        // The clock 08:23 loses its leading zero, and the situation joins down, yards to go and
        // yardline into 3rd & 9 at NYG 30.
        assertEquals(listOf("Q3", "8:23", "3rd & 9 at NYG 30"), listOf(live.period, live.clock, live.situation))
        // The home team has the ball on the visitors' 30: 30 yards from the away end zone, 70 from its own goal.
        val ball = live.footballSituation!!
        assertEquals("WAS", ball.possessionAbbr)
        assertEquals(30, ball.ballPosition)
        assertEquals(70, ball.yardsFromOwnGoal("NYG", "WAS"))
        // A final game keeps only its overtime; a game not started has no scores.
        assertEquals(listOf(GameStatus.FINAL, "OT", 20, 23), listOf(final.status, final.period, final.away.score, final.home.score))
        // FINAL_OVERTIME gives FINAL with period OT, and the final game carries no football
        // situation.
        assertNull(final.footballSituation)
        assertEquals(GameStatus.PREVIEW, preview.status)
        assertNull(preview.home.score)
    }

    /**
     * One ESPN event, id 401, in the given state. WSH (competitor 28) is at home, has the ball at
     * WSH 40 and leads 24-13.
     */
    private fun scoreboard(state: String) = sportsJson.decodeFromString<EspnScoreboardResponse>("""{"events":[
        {"id":"401","competitions":[{"status":{"displayClock":"2:00","period":4,"type":{"name":"STATUS_IN_PROGRESS","state":"$state"}},
         "situation":{"possession":"28","down":1,"distance":10,"shortDownDistanceText":"1st & 10","possessionText":"WSH 40","isRedZone":false},
         "competitors":[{"id":"28","homeAway":"home","score":"24","team":{"id":"28","abbreviation":"WSH"}},
                        {"id":"19","homeAway":"away","score":"13","team":{"id":"19","abbreviation":"NYG"}}]}]}]}""")

    @Test
    fun espnScoreboardMatchesOnNflAbbreviationsAndOnlyStartedEventsOverride() {
        // ESPN spells Washington "WSH"; the NFL feeds and the game id use "WAS".
        assertEquals(mapOf("WAS" to "401"), NflMapper.espnEventIdsByHomeTeam(scoreboard("in")))
        // The WAS home game is the first game from toGames, so it is the one that ESPN event 401
        // updates.
        val games = NflMapper.toGames(week)
        val live = NflMapper.reconcileWithEspn(games, scoreboard("in")).first()
        // With state in, ESPN replaces the status, the period (4 reads Q4), the clock and both
        // scores: away 13, home 24.
        assertEquals(listOf(GameStatus.LIVE, "Q4", "2:00", 13, 24), listOf(live.status, live.period, live.clock, live.away.score, live.home.score))
        // ESPN's possession id 28 resolves through the competitors to WSH, which is reported as
        // WAS.
        assertEquals("WAS", live.possessionAbbr)
        // Ball on its own 40: 60 from the away end zone.
        assertEquals(60, live.footballSituation?.ballPosition)
        // In state pre, nothing is overridden and the games come back equal to the input.
        assertEquals(games, NflMapper.reconcileWithEspn(games, scoreboard("pre")))
    }

    @Test
    fun summaryMergesPlayerCategoriesAndMapsPlaysAndTeamStats() {
        // The game id uses the day:home form. ESPN lists the home team first with abbreviation WSH
        // and five linescores, the fifth for overtime, and lists players only for the home team.
        val box = NflMapper.toBoxScore("2025-09-07:WAS", sportsJson.decodeFromString<EspnSummaryResponse>("""{
            "header":{"competitions":[{"status":{"period":5,"type":{"name":"STATUS_FINAL","state":"post"}},"competitors":[
              {"homeAway":"home","score":"23","team":{"abbreviation":"WSH"},"linescores":[{"value":7},{"value":3},{"value":7},{"value":3},{"value":3}]},
              {"homeAway":"away","score":"20","team":{"abbreviation":"NYG"},"linescores":[{"value":0},{"value":10},{"value":7},{"value":3},{"value":0}]}]}]},
            "boxscore":{"teams":[{"team":{"abbreviation":"WSH"},"statistics":[{"name":"firstDowns","label":"1st Downs","displayValue":"21","value":21}]},
                                 {"team":{"abbreviation":"NYG"},"statistics":[{"name":"thirdDownEff","label":"3rd down efficiency","displayValue":"4-11","value":"4-11"}]}],
              "players":[{"team":{"abbreviation":"WSH"},"statistics":[
                {"name":"passing","keys":["completions/passingAttempts","passingYards","passingTouchdowns","interceptions"],
                 "athletes":[{"athlete":{"id":"7","displayName":"J. Quarterback"},"stats":["22/33","251","2","0"]}]},
                {"name":"rushing","keys":["rushingAttempts","rushingYards","rushingTouchdowns"],
                 "athletes":[{"athlete":{"id":"7","displayName":"J. Quarterback"},"stats":["6","40","1"]},
                             {"athlete":{"id":"8","displayName":"B. Runner"},"stats":["15","--","0"]}]}]}]},
            "scoringPlays":[{"id":"p1","type":{"text":"Field Goal Good"},"text":"K 31 yd FG","awayScore":20,"homeScore":23,
              "period":{"number":5},"clock":{"displayValue":"0:41"},"team":{"abbreviation":"WSH"}}]}"""))
        assertEquals(listOf("NYG", "WAS"), listOf(box.away.team.abbr, box.home.team.abbr))
        // Header period 5 reads OT, and the fifth linescore is labelled OT after Q1 to Q4.
        assertEquals("OT", box.period)
        assertEquals(listOf("Q1", "Q2", "Q3", "Q4", "OT"), box.linescore?.periods?.map { it.label })
        // The players sit with their own team even though ESPN lists the home team first.
        assertEquals(emptyList<Any>(), box.awayLines)
        // The quarterback appears under both passing and rushing and merges into one line, which
        // comes before the runner's.
        val (qb, rb) = box.homeLines
        // 22/33 splits into completions and attempts, and the other stats are matched to fields
        // through each category's keys.
        assertEquals(listOf(22, 33, 251, 2, 0, 6, 40, 1), listOf(qb.passCompletions, qb.passAttempts, qb.passYards, qb.passTds, qb.interceptionsThrown, qb.carries, qb.rushYards, qb.rushTds))
        // The athlete id text 7 becomes the Long 7.
        assertEquals(7L, qb.playerId)
        // The rushing yards text -- gives null, not zero.
        assertNull(rb.rushYards)
        // Team stats are keyed by label and keep displayValue, whether the raw value is a number
        // or text.
        assertEquals(mapOf("1st Downs" to "21"), box.teamStats?.home)
        assertEquals(mapOf("3rd down efficiency" to "4-11"), box.teamStats?.away)
        val play = box.events.single()
        // Period number 5 reads OT and ESPN's WSH maps to WAS. The play's type text becomes the
        // title, followed by the scores after the play: away 20, home 23.
        assertEquals(listOf("OT", "0:41", "WAS", "Field Goal Good", 20, 23), listOf(play.period, play.time, play.teamAbbr, play.title, play.awayScoreAfter, play.homeScoreAfter))
    }

    @Test
    fun standingsCountRegularSeasonFinalsByDivision() {
        // Builds one AFC schedule game. LV gets divisionAbbr West and every other team ACE, and a
        // null phase is written as JSON null.
        fun game(type: String, home: String, away: String, phase: String?, hp: Int, ap: Int) =
            """{"gameId":1,"seasonType":"$type","homeTeam":{"abbr":"$home","conferenceAbbr":"AFC","divisionAbbr":"${if (home == "LV") "West" else "ACE"}"},
               "visitorTeam":{"abbr":"$away","conferenceAbbr":"AFC","divisionAbbr":"${if (away == "LV") "West" else "ACE"}"},
               "score":{"phase":${phase?.let { "\"$it\"" }},"homeTeamScore":{"pointTotal":$hp},"visitorTeamScore":{"pointTotal":$ap}}}"""
        val schedule = sportsJson.decodeFromString<List<NflScheduleGame>>(listOf(
            game("REG", "BUF", "MIA", "FINAL", 20, 10),
            game("REG", "MIA", "NYJ", "FINAL_OVERTIME", 17, 17),
            game("REG", "NYJ", "LV", "FINAL", 7, 3),
            game("REG", "BUF", "NYJ", null, 0, 0),
            game("PRE", "MIA", "BUF", "FINAL", 30, 0),
        ).joinToString(",", "[", "]"))
        // Groups come out East then West.
        val (east, west) = NflMapper.toStandings(schedule).groups
        assertEquals(listOf("AFC East", "AFC West"), listOf(east.label, west.label))
        // BUF 1-0; NYJ 1-0-1 (.750); MIA 0-1-1 (.250). Preseason and unplayed games don't count.
        assertEquals(listOf("BUF", "NYJ", "MIA"), east.rows.map { it.team.abbr })
        // NYJ row: wins, losses, ties, pct, points for, points against. NYJ beat LV 7-3 and tied
        // MIA 17-17, giving 24 for and 20 against, and the pct is (1 + 0.5) / 2 = .750.
        assertEquals(listOf("1", "0", "1", ".750", "24", "20"), east.rows[1].values)
        // MIA lost 10-20 at BUF and tied NYJ 17-17, giving 27 for and 37 against, and the pct is
        // (0 + 0.5) / 2 = .250.
        assertEquals(listOf("0", "1", "1", ".250", "27", "37"), east.rows[2].values)
        // LV's only counted game is the 3-7 loss at NYJ.
        assertEquals(listOf("0", "1", "0", ".000", "3", "7"), west.rows.single().values)
    }
}
