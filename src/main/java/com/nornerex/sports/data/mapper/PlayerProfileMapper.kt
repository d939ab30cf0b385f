/*
 * Turns MLB, NHL and NBA player responses into one PlayerProfile shape: a PlayerBio header plus
 * stat tables whose cells are preformatted strings that line up with fixed column lists. Each
 * league entry point builds the bio first, then its tables. It returns null when no name can be
 * found. For mlb, nhl and nba it also returns null when no table results. NBA data comes as header
 * and row JSON arrays, so its cells are found by looking up the header name, ignoring case. Shared
 * private helpers render missing values as a dash and format dates, heights and ages; the object
 * holds no state beyond the constant column lists.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.mlb.MlbPersonResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayerGameLogResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayerInfoResponse
import com.nornerex.sports.data.api.dto.nhl.NhlLast5Game
import com.nornerex.sports.data.api.dto.nhl.NhlPlayerLandingResponse
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.PlayerBio
import com.nornerex.sports.data.model.PlayerProfile
import com.nornerex.sports.data.model.PlayerProfileRow
import com.nornerex.sports.data.model.PlayerProfileTable
import java.time.Year
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

/**
 * Maps league-native player DTOs onto the unified [PlayerProfile].
 */
object PlayerProfileMapper {

    // ---- MLB ----

    fun mlb(playerId: Long, response: MlbPersonResponse): PlayerProfile? {
        // Only the first person is used; an empty people list gives null, as does a missing full
        // name on the next line.
        val p = response.people.firstOrNull() ?: return null
        val name = p.fullName ?: return null
        // The team name comes first from the first split of the first stat group, then from
        // currentTeam. Bats and Throws keep only the first character, so "Right" becomes "R". If
        // every meta part is missing, the joined string is blank and metaLine becomes null.
        val bio = PlayerBio(
            name = name,
            teamName = p.stats.firstOrNull()?.splits?.firstOrNull()?.team?.name
                ?: p.currentTeam?.name,
            position = p.primaryPosition?.abbreviation,
            jerseyNumber = p.primaryNumber,
            metaLine = listOfNotNull(
                p.height,
                p.weight?.let { "$it lbs" },
                p.currentAge?.let { "Age $it" },
                p.batSide?.description?.let { "Bats: ${it.take(1)}" },
                p.pitchHand?.description?.let { "Throws: ${it.take(1)}" },
            ).joinToString(" · ").ifBlank { null },
            headshotUrl = "https://midfield.mlbstatic.com/v1/people/$playerId/spots/120",
        )

        // Each stat group gives at most one table, built from its first split. Groups with no
        // splits, or with a group name other than hitting or pitching, are dropped. Table order
        // follows p.stats.
        val tables = p.stats.mapNotNull { grp ->
            val split = grp.splits?.firstOrNull() ?: return@mapNotNull null
            // Each values list follows its column list position by position, so reordering one
            // means reordering the other. When season is null, the title " Hitting" is trimmed to
            // "Hitting".
            val s = split.stat
            // The group name must match exactly: "Hitting" with a capital letter falls to the else
            // branch.
            when (grp.groupName) {
                "hitting" -> PlayerProfileTable(
                    title = "${split.season.orEmpty()} Hitting".trim(),
                    columns = MLB_HITTING_COLUMNS,
                    rows = listOf(PlayerProfileRow(
                        label = "Season",
                        subLabel = split.team?.name,
                        values = listOf(s.gamesPlayed, s.atBats, s.runs, s.hits, s.homeRuns,
                            s.rbi, s.stolenBases, s.baseOnBalls, s.strikeOuts,
                            s.avg, s.obp, s.slg, s.ops).map { it.orDash() },
                    )),
                )
                "pitching" -> PlayerProfileTable(
                    title = "${split.season.orEmpty()} Pitching".trim(),
                    columns = MLB_PITCHING_COLUMNS,
                    rows = listOf(PlayerProfileRow(
                        label = "Season",
                        subLabel = split.team?.name,
                        values = listOf(s.gamesPlayed, s.gamesStarted, s.wins, s.losses,
                            s.saves, s.inningsPitched, s.earnedRuns, s.strikeOuts,
                            s.baseOnBalls, s.whip, s.era).map { it.orDash() },
                    )),
                )
                else -> null
            }
        }
        // A named person with no usable hitting or pitching split gives null instead of a profile
        // with only a bio.
        if (tables.isEmpty()) return null
        return PlayerProfile(League.MLB, playerId, bio, tables)
    }

    // ---- NHL ----

    fun nhl(playerId: Long, response: NhlPlayerLandingResponse): PlayerProfile? {
        // The ifBlank lambda returns from nhl itself, so a missing first and last name ends the
        // mapping with null.
        val name = listOfNotNull(response.firstName?.default, response.lastName?.default)
            .joinToString(" ")
            .ifBlank { return null }
        // The shoots/catches label depends only on position "G": a goalie gets "Catches", everyone
        // else "Shoots".
        val bio = PlayerBio(
            name = name,
            teamAbbr = response.currentTeamAbbrev,
            teamName = response.fullTeamName?.default ?: response.teamCommonName?.default,
            position = response.position,
            jerseyNumber = response.sweaterNumber?.toString(),
            metaLine = listOfNotNull(
                response.heightInInches?.let { nhlHeight(it) },
                response.weightInPounds?.let { "$it lbs" },
                response.sweaterNumber?.let { "#$it" },
                response.shootsCatches?.let { "${if (response.position == "G") "Catches" else "Shoots"}: $it" },
            ).joinToString(" · ").ifBlank { null },
            headshotUrl = response.headshot,
        )

        val splits = response.featuredStats?.regularSeason?.subSeason
        val isGoalie = response.position == "G"
        val tables = mutableListOf<PlayerProfileTable>()

        // The season table is built only when games played is above zero; a null count is treated
        // as zero.
        if (splits != null && (splits.gamesPlayed ?: 0) > 0) {
            // Goalie and skater tables differ in columns and in values, and each values list
            // matches its own column list.
            tables += if (isGoalie) {
                PlayerProfileTable(
                    title = response.featuredStats?.seasonLabel ?: "Regular Season",
                    columns = NHL_GOALIE_COLUMNS,
                    rows = listOf(PlayerProfileRow(
                        label = "Season",
                        subLabel = response.currentTeamAbbrev,
                        values = listOf(
                            splits.gamesPlayed.orDash(), splits.wins.orDash(),
                            splits.losses.orDash(), splits.otLosses.orDash(),
                            splits.shutouts.orDash(),
                            splits.savePctg.pct3(), splits.goalsAgainstAvg.avg2(),
                        ),
                    )),
                )
            } else {
                // signedOrDash puts a plus sign on positive plus-minus: 3 gives "+3", 0 gives "0",
                // -2 gives "-2".
                PlayerProfileTable(
                    title = response.featuredStats?.seasonLabel ?: "Regular Season",
                    columns = NHL_SKATER_COLUMNS,
                    rows = listOf(PlayerProfileRow(
                        label = "Season",
                        subLabel = response.currentTeamAbbrev,
                        values = listOf(
                            splits.gamesPlayed.orDash(), splits.goals.orDash(),
                            splits.assists.orDash(), splits.points.orDash(),
                            splits.plusMinus.signedOrDash(), splits.pim.orDash(),
                            splits.shots.orDash(), splits.powerPlayGoals.orDash(),
                            splits.gameWinningGoals.orDash(),
                        ),
                    )),
                )
            }
        }

        // The last-five table is appended after the season table, so it comes second when both
        // exist.
        if (response.last5Games.isNotEmpty()) {
            tables += last5Table(response.last5Games, isGoalie)
        }

        // A player with no games played and no recent games gives null even though the bio was
        // built.
        if (tables.isEmpty()) return null
        return PlayerProfile(League.NHL, playerId, bio, tables)
    }

    /**
     * Builds one row per game in list order. The label is the short date, and the sub-label is the
     * opponent plus the uppercased decision when there is one.
     */
    private fun last5Table(games: List<NhlLast5Game>, isGoalie: Boolean): PlayerProfileTable {
        val columns = if (isGoalie) {
            listOf("SA", "GA", "SV%", "TOI")
        } else {
            listOf("G", "A", "P", "+/-", "S", "TOI")
        }
        val rows = games.map { g ->
            val date = g.gameDate?.takeIf { it.length >= 10 }?.let { shortDate(it) } ?: "—"
            // A road flag of "R" gives "@ "; any other value, including null, gives "vs ". A
            // missing opponent shows "?".
            val opp = (if (g.homeRoadFlag == "R") "@ " else "vs ") + (g.opponentAbbrev ?: "?")
            val values = if (isGoalie) {
                listOf(g.shotsAgainst.orDash(), g.goalsAgainst.orDash(),
                    g.savePctg.pct3(), g.toi.orDash())
            } else {
                listOf(g.goals.orDash(), g.assists.orDash(), g.points.orDash(),
                    g.plusMinus.signedOrDash(), g.shots.orDash(), g.toi.orDash())
            }
            PlayerProfileRow(date, listOfNotNull(opp, g.decision?.uppercase()).joinToString(" · "), values)
        }
        return PlayerProfileTable("Last 5 Games", columns, rows)
    }

    // ---- NBA ----

    fun nba(
        playerId: Long,
        info: NbaPlayerInfoResponse?,
        gameLog: NbaPlayerGameLogResponse?,
        season: String,
    ): PlayerProfile? {
        // The game log is tabular: the first result set holds the header names and the rows of
        // values. A header that is not found gives index -1, and getOrNull(-1) returns null, so
        // that field is null.
        val logRs = gameLog?.resultSets?.firstOrNull()
        val headers = logRs?.headers.orEmpty()
        val rows = logRs?.rowSet.orEmpty()
        fun idx(name: String) = headers.indexOfFirst { it.equals(name, true) }
        // JsonNull is itself a JsonPrimitive whose content is "null". The takeIf stops that
        // literal from showing up as text.
        fun List<JsonElement>.str(name: String): String? = idx(name).let { i ->
            (getOrNull(i) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        }
        // doubleOrNull accepts both JSON numbers and numeric strings; JsonNull and text that is
        // not a number give null.
        fun List<JsonElement>.num(name: String): Double? = idx(name).let { i ->
            (getOrNull(i) as? JsonPrimitive)?.doubleOrNull
        }
        // Rows without a GAME_DATE are dropped. WL of "w" or "W" means a win, any other value a
        // loss, and a missing WL leaves win null.
        val games = rows.mapNotNull { row ->
            NbaLoggedGame(
                date = row.str("GAME_DATE") ?: return@mapNotNull null,
                matchup = row.str("MATCHUP"),
                win = row.str("WL")?.equals("W", true),
                min = row.num("MIN"),
                pts = row.num("PTS"),
                reb = row.num("REB"),
                ast = row.num("AST"),
                stl = row.num("STL"),
                blk = row.num("BLK"),
                tov = row.num("TOV"),
                fgm = row.num("FGM"),
                fga = row.num("FGA"),
            )
        }

        val infoRs = info?.resultSets?.firstOrNull()
        // Reads only the first row of the first info result set. A missing header or a JSON null
        // gives null.
        fun infoVal(name: String): String? {
            val i = infoRs?.headers.orEmpty().indexOfFirst { it.equals(name, true) }
            return (infoRs?.rowSet?.firstOrNull()?.getOrNull(i) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        }
        // The name is tried as first-last, then last-comma-first. Without either, the result is
        // null even if the game log has games.
        val name = infoVal("DISPLAY_FIRST_LAST")
            ?: infoVal("DISPLAY_LAST_COMMA_FIRST")
            ?: return null
        val bio = PlayerBio(
            name = name,
            teamAbbr = infoVal("TEAM_ABBREVIATION"),
            position = infoVal("POSITION"),
            jerseyNumber = infoVal("JERSEY"),
            metaLine = listOfNotNull(
                infoVal("HEIGHT"),
                infoVal("WEIGHT")?.let { "$it lbs" },
                birthYearToAge(infoVal("BIRTHDATE")),
            ).joinToString(" · ").ifBlank { null },
            headshotUrl = "https://cdn.nba.com/head/nba/images/1040x760/$playerId.png",
        )

        val tables = mutableListOf<PlayerProfileTable>()
        // Both NBA tables need at least one parsed game; with none, the profile is null.
        if (games.isNotEmpty()) {
            // Season averages computed from the game log.
            val fgm = games.sumOf { it.fgm ?: 0.0 }
            // FG% is taken from season totals, not from averaging each game's percentage. For
            // example, 45 made of 100 attempted gives "0.450", then ".450" once the leading zero
            // is removed. Zero attempts shows a dash.
            val fga = games.sumOf { it.fga ?: 0.0 }
            val fgPct = if (fga > 0) "%.3f".format(fgm / fga).removePrefix("0") else "—"
            tables += PlayerProfileTable(
                title = "$season Averages",
                columns = NBA_AVERAGE_COLUMNS,
                rows = listOf(PlayerProfileRow(
                    label = "Season",
                    subLabel = infoVal("TEAM_ABBREVIATION"),
                    values = listOf(
                        games.size.toString(),
                        gameAverage(games) { it.min },
                        gameAverage(games) { it.pts },
                        gameAverage(games) { it.reb },
                        gameAverage(games) { it.ast },
                        gameAverage(games) { it.stl },
                        gameAverage(games) { it.blk },
                        gameAverage(games) { it.tov },
                        fgPct,
                    ),
                )),
            )

            // takeLast(5).reversed() takes the final five parsed rows and shows the last one
            // first. A null stat here shows as "0.0" through avg1, not as a dash.
            tables += PlayerProfileTable(
                title = "Last 5 Games",
                columns = NBA_GAME_LOG_COLUMNS,
                rows = games.takeLast(5).reversed().map { g ->
                    PlayerProfileRow(
                        label = shortDate(g.date.orEmpty()),
                        subLabel = listOfNotNull(g.matchup, g.win?.let { if (it) "W" else "L" })
                            .joinToString(" · "),
                        values = listOf(g.min.avg1(), g.pts.avg1(), g.reb.avg1(),
                            g.ast.avg1(), g.stl.avg1(), g.blk.avg1()),
                    )
                },
            )
        }

        if (tables.isEmpty()) return null
        return PlayerProfile(League.NBA, playerId, bio, tables)
    }

    /**
     * NBA profile from the player index: finds the row for [playerId] and builds
     * a bio plus a single averages table.
     */
    fun nbaFromIndex(
        playerId: Long,
        index: NbaPlayerInfoResponse,
        season: String,
    ): PlayerProfile? {
        // Finds the player by matching the PERSON_ID cell content, parsed as a Long, against
        // playerId. A missing PERSON_ID header or no matching row gives null.
        val rs = index.resultSets.firstOrNull() ?: return null
        val headers = rs.headers
        val idIdx = headers.indexOfFirst { it.equals("PERSON_ID", true) }
        val row = rs.rowSet.firstOrNull { row ->
            (row.getOrNull(idIdx) as? JsonPrimitive)?.content?.toLongOrNull() == playerId
        } ?: return null
        // Unlike the helpers in nba, this one also treats blank strings as missing.
        fun List<JsonElement>.str(name: String): String? {
            val i = headers.indexOfFirst { it.equals(name, true) }
            return (getOrNull(i) as? JsonPrimitive)
                ?.takeIf { it !is JsonNull }
                ?.content?.takeIf { it.isNotBlank() }
        }
        // A number is formatted to one decimal, so "27.14" becomes "27.1". A missing or
        // non-numeric cell shows a dash.
        fun List<JsonElement>.num(name: String): String =
            str(name)?.toDoubleOrNull()?.let { "%.1f".format(it) } ?: "—"

        val name = listOfNotNull(
            row.str("PLAYER_FIRST_NAME"), row.str("PLAYER_LAST_NAME"),
        ).joinToString(" ").ifBlank { return null }
        val bio = PlayerBio(
            name = name,
            teamAbbr = row.str("TEAM_ABBREVIATION"),
            teamName = listOfNotNull(row.str("TEAM_CITY"), row.str("TEAM_NAME"))
                .joinToString(" ").ifBlank { null },
            position = row.str("POSITION"),
            jerseyNumber = row.str("JERSEY_NUMBER"),
            metaLine = listOfNotNull(
                row.str("HEIGHT"),
                row.str("WEIGHT")?.let { "$it lbs" },
                row.str("COLLEGE"),
                row.str("DRAFT_YEAR")?.toDoubleOrNull()?.toInt()?.let { year ->
                    val pick = row.str("DRAFT_NUMBER")?.toDoubleOrNull()?.toInt()
                    // A known pick gives text like "2003 #1 pick"; without one, it reads "2003
                    // draft".
                    if (pick != null) "$year #$pick pick" else "$year draft"
                },
            ).joinToString(" · ").ifBlank { null },
            headshotUrl = "https://cdn.nba.com/head/nba/images/1040x760/$playerId.png",
        )
        // A STATS_TIMEFRAME of "Career" in any case switches the title and label to career. A null
        // value is not equal, so the season wording is used.
        val career = row.str("STATS_TIMEFRAME").equals("Career", true)
        val table = PlayerProfileTable(
            title = if (career) "Career Averages" else "$season Averages",
            columns = listOf("PTS", "REB", "AST"),
            rows = listOf(PlayerProfileRow(
                label = if (career) "Career" else "Season",
                subLabel = row.str("TEAM_ABBREVIATION"),
                values = listOf(row.num("PTS"), row.num("REB"), row.num("AST")),
            )),
        )
        // Always exactly one table. Once a named row is found, a null result is not possible.
        return PlayerProfile(
            League.NBA, playerId, bio, listOf(table),
        )
    }

    private fun gameAverage(
        games: List<NbaLoggedGame>,
        sel: (NbaLoggedGame) -> Double?,
    ): String {
        // Averages only the games where the selected stat is present: 20, null and 25 give 22.5.
        // If every value is null, average() returns NaN, and that becomes "0.0".
        val avg = games.mapNotNull(sel).average().takeIf { !it.isNaN() } ?: 0.0
        return "%.1f".format(avg)
    }

    // ---- formatting helpers ----
    private fun Any?.orDash(): String = this?.toString()?.ifBlank { null } ?: "—"
    /**
     * Only positive values get a plus sign; negative numbers already carry their minus sign from
     * toString.
     */
    private fun Int?.signedOrDash(): String = when {
        this == null -> "—"
        this > 0 -> "+$this"
        else -> "$this"
    }
    /** A save percentage as the NHL's stats show it: 0.9127 gives ".912", 1.0 gives "1.000". */
    private fun Double?.pct3(): String = NhlMapper.formatSvPct(this)
    /**
     * Rounds to two decimals, so 2.456 gives "2.46"; null gives a dash.
     */
    private fun Double?.avg2(): String = this?.let { "%.2f".format(it) } ?: "—"
    /**
     * Unlike avg2, null gives "0.0" instead of a dash.
     */
    private fun Double?.avg1(): String = "%.1f".format(this ?: 0.0)
    /**
     * Whole feet and the remaining inches: 73 gives 6'1".
     */
    private fun nhlHeight(inches: Int): String = "${inches / 12}'${inches % 12}\""
    /**
     * Expects year-month-day split by hyphens: "2024-03-07" gives "Mar 7", because toIntOrNull
     * drops the leading zero. A day that does not parse is kept as is.
     */
    private fun shortDate(iso: String): String {
        val p = iso.split("-")
        // Input that does not split into exactly three parts comes back unchanged, and a blank one
        // becomes a dash.
        if (p.size != 3) return iso.ifBlank { "—" }
        val mo = when (p[1].toIntOrNull()) {
            1 -> "Jan"; 2 -> "Feb"; 3 -> "Mar"; 4 -> "Apr"; 5 -> "May"; 6 -> "Jun"
            7 -> "Jul"; 8 -> "Aug"; 9 -> "Sep"; 10 -> "Oct"; 11 -> "Nov"; 12 -> "Dec"
            else -> return iso
        }
        return "$mo ${p[2].toIntOrNull() ?: p[2]}"
    }
    /**
     * Reads only the first four characters as the birth year and subtracts it from the current
     * year, so month and day are ignored.
     */
    private fun birthYearToAge(birthIso: String?): String? {
        val y = birthIso?.take(4)?.toIntOrNull() ?: return null
        val age = Year.now().value - y
        // Ages outside 15 to 60 are left out of the meta line instead of shown.
        return if (age in 15..60) "Age $age" else null
    }

    /**
     * Each column list must match the length and order of the values built for its table, or cells
     * will sit under the wrong headers.
     */
    private val MLB_HITTING_COLUMNS = listOf("G", "AB", "R", "H", "HR", "RBI", "SB", "BB", "SO", "AVG", "OBP", "SLG", "OPS")
    private val MLB_PITCHING_COLUMNS = listOf("G", "GS", "W", "L", "SV", "IP", "ER", "SO", "BB", "WHIP", "ERA")
    private val NHL_SKATER_COLUMNS = listOf("GP", "G", "A", "P", "+/-", "PIM", "S", "PPG", "GWG")
    private val NHL_GOALIE_COLUMNS = listOf("GP", "W", "L", "OTL", "SO", "SV%", "GAA")
    private val NBA_AVERAGE_COLUMNS = listOf("GP", "MIN", "PTS", "REB", "AST", "STL", "BLK", "TOV", "FG%")
    private val NBA_GAME_LOG_COLUMNS = listOf("MIN", "PTS", "REB", "AST", "STL", "BLK")
}
