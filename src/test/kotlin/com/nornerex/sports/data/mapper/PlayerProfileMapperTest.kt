/*
 * Checks how PlayerProfileMapper builds player profiles from MLB, NHL and NBA payloads. mlb and
 * nhl each take a single response, while nba combines a player-info response with a game log and
 * the season string. nbaFromIndex reads a shared index and picks a row by id. The tests check
 * table titles, formatted cell values, and the cases where the mapper returns null.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.mlb.MlbPersonResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayerGameLogResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayerInfoResponse
import com.nornerex.sports.data.api.dto.nhl.NhlPlayerLandingResponse
import com.nornerex.sports.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PlayerProfileMapperTest {

    @Test
    fun mlbTablesFollowTheStatGroupsAndNeedOne() {
        // Two stat groups: pitching with one split, and fielding with an empty stat object.
        val person = json<MlbPersonResponse>("""{"people":[{"fullName":"Jonah Pierce","primaryPosition":{"abbreviation":"P"},
            "stats":[{"group":{"displayName":"pitching"},"splits":[{"season":"2026","team":{"name":"NYY"},
            "stat":{"gamesPlayed":18,"inningsPitched":"112.1","era":"3.12"}}]},{"group":{"displayName":"fielding"},"splits":[{"stat":{}}]}]}]}""")
        // Only the pitching group becomes a table, because the empty fielding group adds none.
        val table = PlayerProfileMapper.mlb(1, person)!!.tables.single()
        // The title is the split's season followed by the capitalised group name.
        assertEquals("2026 Pitching", table.title)
        assertEquals(table.columns.size, table.rows.single().values.size)
        // A stat absent from the split, such as index 1, shows as "—". Present values keep their
        // text as given, such as "112.1".
        assertEquals(listOf("18", "—", "112.1", "3.12"), table.rows.single().values.let { listOf(it[0], it[1], it[5], it[10]) })
        // A person with no stat groups gives null instead of an empty profile.
        assertNull(PlayerProfileMapper.mlb(1, json("""{"people":[{"fullName":"No Stats","stats":[]}]}""")))
    }

    @Test
    fun nhlGoalieAndSkaterTablesWithLastGames() {
        // Builds a landing response whose position and current-season stat fields vary per call.
        // Each one has a single road loss to BOS in last5Games.
        fun landing(position: String, split: String) = json<NhlPlayerLandingResponse>("""{"firstName":{"default":"Lucas"},
            "lastName":{"default":"Novak"},"position":"$position","currentTeamAbbrev":"TOR","featuredStats":{"season":20262027,
            "regularSeason":{"subSeason":{$split}}},"last5Games":[{"gameDate":"2026-03-07","homeRoadFlag":"R","opponentAbbrev":"BOS",
            "decision":"L","shotsAgainst":29,"savePctg":0.9127,"plusMinus":2}]}""")
        val goalie = PlayerProfileMapper.nhl(3, landing("G", """"gamesPlayed":24,"savePctg":0.9172,"goalsAgainstAvg":2.48"""))!!
        // Season 20262027 is shown as "2026-27".
        assertEquals("2026-27", goalie.tables[0].title)
        // Save percentage 0.9172 shows as ".917" with no leading zero, and goals-against average
        // shows two decimals.
        assertEquals(listOf(".917", "2.48"), goalie.tables[0].rows.single().values.takeLast(2))
        // A perfect save percentage is 1.000.
        val perfect = PlayerProfileMapper.nhl(3, landing("G", """"gamesPlayed":1,"savePctg":1.0,"goalsAgainstAvg":0.0"""))!!
        assertEquals(listOf("1.000", "0.00"), perfect.tables[0].rows.single().values.takeLast(2))
        val last = goalie.tables[1].rows.single()
        // The date 2026-03-07 becomes "Mar 7", and road flag R puts "@" before the opponent and
        // then the decision. 0.9127 is expected as ".912", so digits past the third are dropped
        // rather than rounded up.
        assertEquals(listOf("Mar 7", "@ BOS · L", ".912"), listOf(last.label, last.subLabel, last.values[2]))
        val skater = PlayerProfileMapper.nhl(0, landing("C", """"gamesPlayed":0"""))!!
        // No games this season: only the last games, with a signed +/-.
        assertEquals(listOf("Last 5 Games"), skater.tables.map { it.title })
        // The skater's plus-minus of 2 is shown with its sign.
        assertEquals("+2", skater.tables[0].rows.single().values[3])
    }

    /**
     * Name and team fixture shared by the nba tests.
     */
    private val info = json<NbaPlayerInfoResponse>("""{"resultSets":[{"headers":["DISPLAY_FIRST_LAST","TEAM_ABBREVIATION"],
        "rowSet":[["Evan Marshall","CLE"]]}]}""")

    @Test
    fun nbaAveragesComeFromTheGameLogAndNeedAName() {
        // Six games: points 21 to 26, FGM 4 to 9, and FGA always 10.
        val rows = (1..6).joinToString(",") { """["2026-03-0$it","CLE vs. MIL","W",30,${20 + it},5,5,1,0,2,${it + 3},10]""" }
        val log = json<NbaPlayerGameLogResponse>("""{"resultSets":[{"headers":["GAME_DATE","MATCHUP","WL","MIN","PTS","REB",
            "AST","STL","BLK","TOV","FGM","FGA"],"rowSet":[$rows]}]}""")
        val profile = PlayerProfileMapper.nba(9, info, log, "2025-26")!!
        val season = profile.tables[0].rows.single()
        // Games 6 and minutes 30.0. Points average 141 / 6 = 23.5, and FG% is 39 made of 60 tried
        // = .650.
        assertEquals(listOf("6", "30.0", "23.5", ".650"), season.values.let { listOf(it[0], it[1], it[2], it[8]) })
        // The recent-games table keeps five of the six logged games.
        assertEquals(5, profile.tables[1].rows.size)
        // With no player info there is no name, so the result is null.
        assertNull(PlayerProfileMapper.nba(9, null, log, "2025-26"))
        // JSON nulls are missing values, not the text "null" (nor a loss).
        val nulls = PlayerProfileMapper.nba(9,
            json("""{"resultSets":[{"headers":["DISPLAY_FIRST_LAST","JERSEY"],"rowSet":[["Evan Marshall",null]]}]}"""),
            json("""{"resultSets":[{"headers":["GAME_DATE","MATCHUP","WL"],"rowSet":[["2026-03-07",null,null]]}]}"""), "2025-26")!!
        assertEquals(null to "", nulls.bio.jerseyNumber to nulls.tables[1].rows.single().subLabel)
    }

    @Test
    fun nbaIndexFallbackFindsThePlayerById() {
        val index = json<NbaPlayerInfoResponse>("""{"resultSets":[{"headers":["PERSON_ID","PLAYER_FIRST_NAME","PLAYER_LAST_NAME",
            "STATS_TIMEFRAME","PTS","REB","AST"],"rowSet":[[1,"A","One","Season",10,2,3],[2,"Chris","Holloway","Career",13.1,null,5.8]]}]}""")
        val profile = PlayerProfileMapper.nbaFromIndex(2, index, "2025-26")!!
        assertEquals("Chris Holloway", profile.bio.name)
        val table = profile.tables.single()
        // The timeframe names the table, and a null average shows as "—".
        assertEquals("Career Averages" to listOf("13.1", "—", "5.8"), table.title to table.rows.single().values)
        // An id missing from the index gives null.
        assertNull(PlayerProfileMapper.nbaFromIndex(3, index, "2025-26"))
    }
}
