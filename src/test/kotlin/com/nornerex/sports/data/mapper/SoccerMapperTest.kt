/*
 * Checks SoccerMapper on FotMob payloads: a matches feed to games for one league, match details to
 * a box score, and a table to standings. Each test decodes its JSON with sportsJson first. The
 * mapper also takes a map from team id to abbreviation, which toGames uses for the home side.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.fotmob.FotMobMatchDetailsResponse
import com.nornerex.sports.data.api.dto.fotmob.FotMobMatchesResponse
import com.nornerex.sports.data.api.dto.fotmob.FotMobTableEnvelope
import com.nornerex.sports.data.api.sportsJson
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SoccerMapperTest {

    /**
     * Builds a Real Madrid home, Barcelona away match around the given status object.
     */
    private fun match(id: Int, status: String) =
        """{"id":$id,"home":{"id":1,"name":"Real Madrid","score":2},"away":{"id":2,"name":"Barcelona","score":1},"status":$status}"""

    @Test
    fun matchesKeepTheLeagueAndReadStatusPeriodAndClock() {
        // Only the primaryId 87 league's matches are expected. Match 7, under 55, is left out.
        val json = """{"leagues":[{"primaryId":87,"matches":[
            ${match(1, """{"utcTime":"2026-01-10T20:00:00Z","started":true,"finished":true,"reason":{"short":"AET"}}""")},
            ${match(2, """{"started":true,"ongoing":true,"liveTime":{"short":"67’","basePeriod":45}}""")},
            ${match(3, """{"started":true,"liveTime":{"short":"HT"}}""")},
            ${match(4, """{"finished":true,"cancelled":true}""")},
            ${match(5, """{"started":true,"reason":{"longKey":"interrupted","long":"Suspended"}}""")},
            ${match(6, "{}")}]},
            {"primaryId":55,"matches":[${match(7, "{}")}]}]}"""
        val games = SoccerMapper.toGames(
            sportsJson.decodeFromString<FotMobMatchesResponse>(json), League.LALIGA, mapOf(1L to "RMA"),
        )
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), games.map { it.id })
        // Finished gives FINAL. Ongoing, or started with "HT", gives LIVE. Cancelled gives
        // POSTPONED, an interrupted reason gives SUSPENDED, and an empty status gives PREVIEW.
        assertEquals(
            listOf(GameStatus.FINAL, GameStatus.LIVE, GameStatus.LIVE, GameStatus.POSTPONED, GameStatus.SUSPENDED, GameStatus.PREVIEW),
            games.map { it.status },
        )
        // The period comes from the reason's short text, from basePeriod 45 as "2H", or from the
        // "HT" live time.
        assertEquals(listOf("AET", "2H", "HT", null, null, null), games.map { it.period })
        // The curly apostrophe in "67’" becomes a plain "'".
        assertEquals(listOf(null, "67'", null, null, null, null), games.map { it.clock })
        assertEquals("2026-01-10T20:00:00Z", games[0].startTime.toString())
        // Home RMA comes from the id map. Barcelona, which is not in the map, still gets "BAR".
        assertEquals("RMA" to "BAR", games[0].home.team.abbr to games[0].away.team.abbr)
        // Cancelled and unstarted matches show no score.
        assertEquals(listOf(2, 2, 2, null, 2, null), games.map { it.home.score })
    }

    @Test
    fun matchDetailsGiveHomeFirstScoresSoccerFieldsAndUsedSubs() {
        // The away goal comes first, then a substitution whose swap lists 12 before 11, then a
        // stoppage-time home goal. Only player 11 has stats, and Ceballos never comes on.
        val json = """{"header":{"teams":[{"id":1,"name":"Real Madrid","score":1},{"id":2,"name":"Barcelona","score":1}],
            "status":{"started":true,"finished":true}},
          "content":{"matchFacts":{"infoBox":{"Stadium":{"name":"Bernabeu","city":"Madrid"}},"events":{"events":[
            {"type":"Goal","time":23,"isHome":false,"player":{"name":"Lewandowski"},"newScore":[0,1]},
            {"type":"Substitution","time":60,"isHome":true,"swap":[{"id":"12","name":"Guler"},{"id":"11","name":"Modric"}]},
            {"type":"Goal","time":90,"overloadTime":3,"isHome":true,"player":{"name":"Guler"},"newScore":[1,1]}]}},
           "playerStats":{"11":{"id":11,"stats":[{"stats":{"Goals":{"key":"goals","stat":{"value":1}},"Recoveries":{"key":"recoveries","stat":{"value":5}}}}]}},
           "lineup":{"homeTeam":{"starters":[{"id":11,"name":"Modric"}],"subs":[
             {"id":12,"name":"Guler","performance":{"substitutionEvents":[{"time":60,"type":"subIn"}]}},{"id":13,"name":"Ceballos"}]}}}}"""
        val box = SoccerMapper.toBoxScore(
            "9", League.LALIGA, sportsJson.decodeFromString<FotMobMatchDetailsResponse>(json), emptyMap(),
        )
        // Stadium name and city are joined with a comma.
        assertEquals("Bernabeu, Madrid", box.gameInfo?.venue)
        // Most recent first; the away goal leaves the away side 1-0 up.
        assertEquals(listOf("90+3'", "60'", "23'"), box.events.map { it.time })
        val goal = box.events.last()
        // newScore is read home first, so [0,1] means 0-1.
        assertEquals(Triple("BAR", 0, 1), Triple(goal.teamAbbr, goal.homeScoreAfter, goal.awayScoreAfter))
        // The unused sub Ceballos is left out.
        assertEquals(listOf("Modric", "Guler"), box.homeLines.map { it.playerName })
        val starter = box.homeLines[0]
        // Stats are looked up by key in the player's stat entry.
        assertEquals(listOf(1, 5), listOf(starter.goals, starter.recoveries))
        // Fields from other sports stay null for soccer players.
        assertNull(starter.points ?: starter.turnovers)
        // The first swap entry (12) came on for the second (11).
        assertEquals(11L, box.homeLines[1].subbedInForPlayerId)
        assertEquals("60'", box.homeLines[1].subOnMinute)
    }

    @Test
    fun tableRowsSortByRankWithSignedGoalDifference() {
        // Barcelona is listed first even though its idx is 2.
        val json = """[{"data":{"table":{"all":[
            {"id":2,"name":"Barcelona","shortName":"BAR","idx":2,"played":20,"wins":12,"draws":4,"losses":4,"goalConDiff":-3,"pts":40},
            {"id":1,"name":"Real Madrid","shortName":"RMA","idx":1,"played":20,"wins":14,"draws":3,"losses":3,"goalConDiff":5,"pts":45}]}}}]"""
        val groups = SoccerMapper.toStandings(sportsJson.decodeFromString<List<FotMobTableEnvelope>>(json), League.LALIGA).groups
        // A feed with a single table gives one group labelled "Table".
        assertEquals(listOf("Table"), groups.map { it.label })
        assertEquals(listOf("RMA", "BAR"), groups[0].rows.map { it.team.abbr })
        // goalConDiff 5 is shown signed as "+5".
        assertEquals(listOf("20", "14", "3", "3", "+5", "45"), groups[0].rows[0].values)
        assertEquals("-3", groups[0].rows[1].values[4])
    }
}
