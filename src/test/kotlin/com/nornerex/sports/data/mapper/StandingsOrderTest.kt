/*
 * Checks how standings are ordered. NflMapper builds division standings from final regular-season
 * schedule games, and SoccerMapper chooses between group tables and a whole-league table. Both
 * tests decode inline JSON with sportsJson and compare group labels and row order.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.fotmob.FotMobTableEnvelope
import com.nornerex.sports.data.api.dto.nfl.NflScheduleGame
import com.nornerex.sports.data.api.sportsJson
import com.nornerex.sports.data.model.League
import org.junit.Assert.assertEquals
import org.junit.Test

class StandingsOrderTest {

    @Test
    fun nflDivisionsSortByNameAndEqualRecordsBreakOnPointDifferenceThenAbbreviation() {
        // Builds a final regular-season game with both teams in the same division.
        fun game(home: String, away: String, hp: Int, ap: Int, division: String) =
            """{"gameId":1,"seasonType":"REG","homeTeam":{"abbr":"$home","divisionAbbr":"$division"},
               "visitorTeam":{"abbr":"$away","divisionAbbr":"$division"},
               "score":{"phase":"FINAL","homeTeamScore":{"pointTotal":$hp},"visitorTeamScore":{"pointTotal":$ap}}}"""
        // Each team plays once, so every record is 1-0 or 0-1.
        val schedule = sportsJson.decodeFromString<List<NflScheduleGame>>(listOf(
            game("PHI", "WAS", 20, 10, "NCE"),
            game("DAL", "NYG", 20, 10, "NCE"),
            game("BUF", "MIA", 21, 20, "ACE"),
            game("NYJ", "NE", 30, 10, "ACE"),
        ).joinToString(",", "[", "]"))
        val (afc, nfc) = NflMapper.toStandings(schedule).groups
        // "NCE" and "ACE" become conference division names, and the groups sort by name.
        assertEquals(listOf("AFC East", "NFC East"), listOf(afc.label, nfc.label))
        // NYJ (+20) beats BUF (+1) between the 1-0 teams, and MIA (-1) beats NE (-20) between the
        // 0-1 teams.
        assertEquals(listOf("NYJ", "BUF", "MIA", "NE"), afc.rows.map { it.team.abbr })
        // DAL and PHI are both +10, and NYG and WAS both -10, so abbreviation order decides each
        // pair.
        assertEquals(listOf("DAL", "PHI", "NYG", "WAS"), nfc.rows.map { it.team.abbr })
    }

    @Test
    fun fotMobGroupTablesWinOverTheSingleTableAndSortByRank() {
        // The data has both a single league table and group tables.
        val json = """[{"data":{"table":{"all":[{"id":9,"name":"Whole league","idx":1}]},"tables":[
            {"leagueName":"Group A","table":{"all":[{"id":2,"name":"Inter","idx":2},{"id":1,"name":"Bayern","idx":1}]}},
            {"leagueName":"Group B","table":{"all":[{"id":3,"name":"Porto","idx":1}]}}]}}]"""
        val groups = SoccerMapper.toStandings(sportsJson.decodeFromString<List<FotMobTableEnvelope>>(json), League.UCL).groups
        // The group tables are used and the whole-league table is dropped.
        assertEquals(listOf("Group A", "Group B"), groups.map { it.label })
        // Rows sort by idx, not input order.
        assertEquals(listOf("Bayern", "Inter"), groups[0].rows.map { it.team.fullName })
    }
}
