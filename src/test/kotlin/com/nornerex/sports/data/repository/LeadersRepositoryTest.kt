/*
 * Exercises LeadersRepository.categories, which turns a pool of player stat lines into ranked
 * leader lists per category for a league and a LeadersMode. board() pairs every line with team
 * "T", passes an optional lookup of positions by player id, and flattens each category to "name
 * value" strings. One comparison then covers category order, filtering, ranking and number
 * formatting.
 */
package com.nornerex.sports.data.repository

import com.nornerex.sports.data.model.LeadersMode
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.PlayerStats
import org.junit.Assert.assertEquals
import org.junit.Test

class LeadersRepositoryTest {
    private fun board(league: League, mode: LeadersMode, vararg lines: PlayerStats, positions: Map<String, String> = emptyMap()) =
        LeadersRepository.categories(league, mode, lines.map { it to "T" }, positions)
            .mapValues { (_, rows) -> rows.map { "${it.playerName} ${it.statValue}" } }

    @Test
    fun goaliesRankBySavesAndSavePercentageDownAndGoalsAgainstUp() {
        // Goals against is derived as shots minus saves, so Busy has 4 and Sharp has 0. Backup has
        // faced nothing at all.
        fun g(name: String, saves: Int, shots: Int) =
            PlayerStats(name, "G", League.NHL, saves = saves, shotsAgainst = shots, goalsAgainst = shots - saves)
        val rows = board(League.NHL, LeadersMode.GOALIES,
            g("Busy", 40, 44), g("Sharp", 20, 20), g("Backup", 0, 0),
            PlayerStats("Skater", "C", League.NHL, goals = 2, points = 2))
        // In goalie mode only the three goalie categories appear; the skater's goals and points
        // add none.
        assertEquals(listOf("Saves", "Save Percentage", "Goals Against"), rows.keys.toList())
        // Backup's zero saves keep him off the board.
        assertEquals(listOf("Busy 40", "Sharp 20"), rows["Saves"])
        // Sharp stops 20 of 20, which is 100. Busy stops 40 of 44, which is 90.909…, shown as
        // 90.9. Backup, with no shots faced, is absent.
        assertEquals(listOf("Sharp 100", "Busy 90.9"), rows["Save Percentage"])
        // This category ranks upward, so the fewest goals against come first. Backup is still
        // absent.
        assertEquals(listOf("Sharp 0", "Busy 4"), rows["Goals Against"])
    }

    @Test
    fun nflPositionBoardsTakeOnlyTheLookedUpPositions() {
        fun p(id: Long, name: String, rush: Int) = PlayerStats(name, null, League.NFL, playerId = id, rushYards = rush)
        val lines = arrayOf(p(1, "Back", 80), p(2, "Full", 20), p(3, "Quarter", 30), p(4, "Unknown", 90))
        // Positions are keyed by player id as a string. Player 4 has an empty position.
        val positions = mapOf("1" to "RB", "2" to "FB", "3" to "QB", "4" to "")
        // Running backs take fullbacks too.
        assertEquals(listOf("Back 80", "Full 20"), board(League.NFL, LeadersMode.RBS, *lines, positions = positions)["Rushing Yards"])
        assertEquals(listOf("Quarter 30"), board(League.NFL, LeadersMode.QBS, *lines, positions = positions)["Rushing Yards"])
        // ALL ignores positions, so even the player with the empty position ranks, highest first.
        assertEquals(listOf("Unknown 90", "Back 80", "Quarter 30", "Full 20"),
            board(League.NFL, LeadersMode.ALL, *lines, positions = positions)["Rushing Yards"])
        // When no player fits the mode, the result is an empty map rather than empty categories.
        assertEquals(emptyMap<String, List<String>>(), board(League.NFL, LeadersMode.TES, *lines, positions = positions))
    }

    @Test
    fun tiesKeepPoolOrderZerosDropAndFiveRowsShow() {
        // Points by index are 3,5,5,0,5,1,5,5. The five tied 5s keep their pool order and fill all
        // five rows, which pushes P0 (3) off the board. P3 (0) is dropped in any case.
        val lines = listOf(3, 5, 5, 0, 5, 1, 5, 5).mapIndexed { i, pts -> PlayerStats("P$i", "G", League.NBA, points = pts) }
        assertEquals(listOf("P1 5", "P2 5", "P4 5", "P6 5", "P7 5"), board(League.NBA, LeadersMode.ALL, *lines.toTypedArray())["Points"])
    }

    @Test
    fun mlbBoardsKeepAPitchersAllowedHitsOutOfTheBatters() {
        val batter = PlayerStats("Batter", "RF", League.MLB, statGroup = "batting", h = 2, k = 1)
        // For a pitcher, h and k are hits and strikeouts allowed or thrown, not batting numbers.
        val pitcher = PlayerStats("Pitcher", "P", League.MLB, statGroup = "pitching", h = 7, k = 9, ip = 6.2)
        // Only the batting line feeds the batters' Hits board.
        assertEquals(listOf("Batter 2"), board(League.MLB, LeadersMode.BATTERS, batter, pitcher)["Hits"])
        val pitching = board(League.MLB, LeadersMode.PITCHERS, batter, pitcher)
        // The pitchers' board has only these two categories, and 6.2 innings is shown as given.
        assertEquals(listOf("Strikeouts", "Innings Pitched"), pitching.keys.toList())
        assertEquals(listOf("Pitcher 9"), pitching["Strikeouts"])
        assertEquals(listOf("Pitcher 6.2"), pitching["Innings Pitched"])
    }
}
