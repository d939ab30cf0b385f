/*
 * Converts NBA feed payloads into the shared domain models. These payloads are the scoreboard, the
 * season schedule, the live box score with optional play-by-play, the stats box score, standings
 * result sets and league-leader tables. Every game-level mapping goes through NbaGameDto.toGame,
 * so schedule entries are first rebuilt as NbaGameDto values. Both box-score entry points feed
 * toTeamStats, whose per-team table prefers team totals and falls back to summing player lines.
 * Play-by-play actions are walked separately to produce the largest leads, the reversed event
 * timeline and the score flow, and each of these accepts a null response. Standings are
 * header-plus-row tables read through header-index lookups, and the playoff-picture variant first
 * derives win/loss sequences from the schedule before building its rows.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.nba.NbaAction
import com.nornerex.sports.data.api.dto.nba.NbaBoxGame
import com.nornerex.sports.data.api.dto.nba.NbaBoxPlayer
import com.nornerex.sports.data.api.dto.nba.NbaBoxScoreResponse
import com.nornerex.sports.data.api.dto.nba.NbaBoxTeam
import com.nornerex.sports.data.api.dto.nba.NbaGameDto
import com.nornerex.sports.data.api.dto.nba.NbaLeagueLeadersResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayByPlayResponse
import com.nornerex.sports.data.api.dto.nba.NbaPlayerStatistics
import com.nornerex.sports.data.api.dto.nba.NbaScheduleResponse
import com.nornerex.sports.data.api.dto.nba.NbaScoreboardResponse
import com.nornerex.sports.data.api.dto.nba.NbaStandingsResponse
import com.nornerex.sports.data.api.dto.nba.NbaStatsBoxPlayer
import com.nornerex.sports.data.api.dto.nba.NbaStatsBoxScoreResponse
import com.nornerex.sports.data.api.dto.nba.NbaStatsBoxTeam
import com.nornerex.sports.data.api.dto.nba.NbaTeamDto
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameEvent
import com.nornerex.sports.data.model.GameEventType
import com.nornerex.sports.data.model.GameInfo
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueStandings
import com.nornerex.sports.data.model.Linescore
import com.nornerex.sports.data.model.LinescorePeriod
import com.nornerex.sports.data.model.PlayerStats
import com.nornerex.sports.data.model.ScoreFlow
import com.nornerex.sports.data.model.ScoreFlowPoint
import com.nornerex.sports.data.model.SeasonLeaderEntry
import com.nornerex.sports.data.model.StandingsGroup
import com.nornerex.sports.data.model.StandingsRow
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamGameStats
import com.nornerex.sports.data.model.TeamScore
import com.nornerex.sports.data.model.TimelinePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlin.math.max
import kotlin.math.sign

/**
 * Maps NBA feed DTOs to the shared domain models.
 */
object NbaMapper {

    /**
     * Games keep the feed's order, and each goes through toGame, so status, period, clock and
     * venue follow the same rules as games built from the schedule.
     */
    fun toGames(response: NbaScoreboardResponse): List<Game> =
        response.scoreboard.games.map { it.toGame() }

    /** Schedule date ("MM/dd/yyyy HH:mm:ss") → a [LocalDate], or null when unparseable. */
    fun scheduleDate(raw: String): LocalDate? = runCatching {
        // Keeps only the text before the first space and splits it on "/" into [month, day, year].
        // A non-numeric part, fewer than three parts, or an out-of-range month or day throws
        // inside runCatching, and that becomes null.
        val d = raw.substringBefore(' ').split("/").map { it.toInt() }
        // Index 2 is the year, 0 the month and 1 the day. The LocalDate constructor rejects
        // impossible values, for example day 31 in a 30-day month, which also yields null.
        LocalDate(d[2], d[0], d[1])
    }.getOrNull()

    /** Games slated for [date] from a season schedule, mapped into the shared [Game] model. */
    fun toGames(schedule: NbaScheduleResponse, date: LocalDate): List<Game> =
        schedule.leagueSchedule.gameDates
            .filter { scheduleDate(it.gameDate) == date }
            .flatMap { it.games }
            .map { g ->
                val base = NbaGameDto(
                    gameId = g.gameId,
                    gameStatus = g.gameStatus,
                    gameStatusText = g.gameStatusText,
                    gameTimeUTC = g.gameDateTimeUTC,
                    homeTeam = g.homeTeam,
                    awayTeam = g.awayTeam,
                    seriesText = g.seriesText,
                    arenaName = g.arenaName, arenaCity = g.arenaCity, arenaState = g.arenaState,
                ).toGame()
                // A postponedStatus of "Y", in any case, overrides whatever status toGame derived
                // from gameStatus; any other value leaves the mapped game unchanged. Dates that
                // fail to parse never equal the requested date, so their games are filtered out
                // before this point.
                if (g.postponedStatus.equals("Y", ignoreCase = true)) base.copy(status = GameStatus.POSTPONED) else base
            }

    /** Every date in a schedule that has at least one game. */
    fun scheduleDates(schedule: NbaScheduleResponse): Set<LocalDate> =
        schedule.leagueSchedule.gameDates
            .filter { it.games.isNotEmpty() }
            .mapNotNull { scheduleDate(it.gameDate) }
            .toSet()

    /**
     * Shared by both toGames overloads. The period label is kept for live and final games and the
     * clock only for live ones. The start time is parsed as an ISO instant, and the venue comes
     * from the arena fields or else from the home-team fallback table.
     */
    private fun NbaGameDto.toGame(): Game {
        val status = when (gameStatus) {
            // gameStatus 2 is treated as in progress and 3 as finished. Every other value,
            // including unexpected codes, becomes PREVIEW, which differs from toBoxScore, where
            // unknown codes become FINAL.
            2 -> GameStatus.LIVE
            3 -> GameStatus.FINAL
            else -> GameStatus.PREVIEW
        }
        // Period/clock are only meaningful once play has started; the upcoming-game
        // payload carries a placeholder period that must not render as "Q1".
        val periodLabel =
            if (status == GameStatus.LIVE || status == GameStatus.FINAL) period?.let(::periodLabel) else null
        // The scheduled-game payload carries a `period=1` placeholder with no real
        // clock; only show the clock while the game is actually in progress.
        val live = status == GameStatus.LIVE
        // An unparseable start time becomes null instead of throwing. The venue lookup by
        // homeTeam.teamId is used only when arenaLabel returns null, which happens when all three
        // arena fields are null or blank.
        return Game(
            id = gameId,
            league = League.NBA,
            status = status,
            startTime = gameTimeUTC?.let { runCatching { Instant.parse(it) }.getOrNull() },
            away = awayTeam.toTeamScore(),
            home = homeTeam.toTeamScore(),
            period = periodLabel,
            clock = if (live) parseClock(gameClock) else null,
            venue = arenaLabel(arenaName, arenaCity, arenaState)
                ?: NBA_ARENAS_BY_TEAM_ID[homeTeam.teamId],
        )
    }

    /** "Arena, City, ST" from the split address fields; null when none are present. */
    private fun arenaLabel(name: String?, city: String?, state: String?): String? =
        listOfNotNull(name, city, state).filter { it.isNotBlank() }.joinToString(", ").ifBlank { null }

    // Fallback venue by home team id when the game carries no arena fields.
    private val NBA_ARENAS_BY_TEAM_ID = mapOf(
        1610612737L to "State Farm Arena, Atlanta, GA",
        1610612738L to "TD Garden, Boston, MA",
        1610612751L to "Barclays Center, Brooklyn, NY",
        1610612766L to "Spectrum Center, Charlotte, NC",
        1610612741L to "United Center, Chicago, IL",
        1610612739L to "Rocket Arena, Cleveland, OH",
        1610612742L to "American Airlines Center, Dallas, TX",
        1610612743L to "Ball Arena, Denver, CO",
        1610612765L to "Little Caesars Arena, Detroit, MI",
        1610612744L to "Chase Center, San Francisco, CA",
        1610612745L to "Toyota Center, Houston, TX",
        1610612754L to "Gainbridge Fieldhouse, Indianapolis, IN",
        1610612746L to "Intuit Dome, Inglewood, CA",
        1610612747L to "Crypto.com Arena, Los Angeles, CA",
        1610612763L to "FedExForum, Memphis, TN",
        1610612748L to "Kaseya Center, Miami, FL",
        1610612749L to "Fiserv Forum, Milwaukee, WI",
        1610612750L to "Target Center, Minneapolis, MN",
        1610612740L to "Smoothie King Center, New Orleans, LA",
        1610612752L to "Madison Square Garden, New York, NY",
        1610612760L to "Paycom Center, Oklahoma City, OK",
        1610612753L to "Kia Center, Orlando, FL",
        1610612755L to "Xfinity Mobile Arena, Philadelphia, PA",
        1610612756L to "PHX Arena, Phoenix, AZ",
        1610612757L to "Moda Center, Portland, OR",
        1610612758L to "Golden 1 Center, Sacramento, CA",
        1610612759L to "Frost Bank Center, San Antonio, TX",
        1610612761L to "Scotiabank Arena, Toronto, ON",
        1610612762L to "Delta Center, Salt Lake City, UT",
        1610612764L to "Capital One Arena, Washington, DC",
    )

    /**
     * For example, 4 gives "Q4", 5 gives "OT" and 6 gives "2OT". Zero or a negative period is
     * shown as its bare number. The NFL's quarters are named the same way.
     */
    internal fun periodLabel(period: Int): String = when {
        // Regulation periods 1 to 4 become "Q1" through "Q4".
        period in 1..4 -> "Q$period"
        period == 5 -> "OT"
        // From the sixth period on, the overtime count is the period minus 4, so 7 gives "3OT".
        period > 5 -> "${period - 4}OT"
        else -> period.toString()
    }

    // The clock comes as an ISO-8601 duration, e.g. "PT06M22.00S" -> "6:22".
    private fun parseClock(raw: String?): String? {
        // A null or blank clock yields null, so callers show no clock.
        if (raw.isNullOrBlank()) return null
        // Matches "PT", optional whole minutes followed by "M", then seconds with an optional
        // fraction and "S". Input that does not match the whole pattern is returned unchanged
        // rather than dropped.
        val m = Regex("PT(?:(\\d+)M)?(\\d+(?:\\.\\d+)?)S").matchEntire(raw) ?: return raw
        val minutes = m.groupValues[1].toIntOrNull() ?: 0
        // Fractional seconds are truncated, not rounded: "PT00M09.80S" gives "0:09".
        val seconds = m.groupValues[2].toDoubleOrNull()?.toInt() ?: 0
        // Minutes are unpadded and seconds are padded to two digits. So "PT12M05.00S" gives
        // "12:05", and "PT45.00S", which has no minute group, gives "0:45".
        return "%d:%02d".format(minutes, seconds)
    }

    /**
     * The record appears only when both wins and losses are present, formatted as
     * wins-dash-losses, for example "10-4".
     */
    private fun NbaTeamDto.toTeamScore(): TeamScore =
        TeamScore(team = toTeam(), score = score, record = if (wins != null && losses != null) "$wins-$losses" else null)

    /**
     * The full name joins city and nickname with a space. The logo path embeds teamId, so every
     * team gets a logo string even without further data.
     */
    private fun NbaTeamDto.toTeam(): Team = Team(
        abbr = teamTricode,
        fullName = "$teamCity $teamName",
        logoUrl = "https://cdn.nba.com/logos/nba/$teamId/primary/L/logo.svg",
        primaryColor = "#1D428A",
    )

    /**
     * Maps the `boxscore` response; the optional play-by-play supplies the largest leads,
     * the event timeline and the score flow.
     */
    fun toBoxScore(response: NbaBoxScoreResponse, playByPlay: NbaPlayByPlayResponse? = null): BoxScore {
        // Status codes here differ from toGame. Code 1 is PREVIEW, and any unknown code falls back
        // to FINAL rather than PREVIEW.
        val g = response.game
        val status = when (g.gameStatus) {
            3 -> GameStatus.FINAL
            2 -> GameStatus.LIVE
            1 -> GameStatus.PREVIEW
            else -> GameStatus.FINAL
        }
        // Only a live game has an in-progress quarter/clock; finished games expose a
        // completed-period label (e.g. "OT") via `finalPeriod`, upcoming games show none.
        val livePeriod = if (status == GameStatus.LIVE) g.period?.let(::periodLabel) else null
        // Like the period, the clock is kept only while the game is live. Final and preview box
        // scores carry no clock.
        val liveClock = if (status == GameStatus.LIVE) parseClock(g.gameClock) else null
        // Player lines keep the feed's order. The linescore pairs the away team's periods with the
        // home team's by index. For non-live games, period comes from finalPeriod, which gives a
        // label only when the last period was overtime, so regulation finals and previews get
        // null. The same playByPlay feeds team stats, events and score flow, and each tolerates
        // null.
        return BoxScore(
            gameId = g.gameId,
            league = League.NBA,
            away = TeamScore(team = g.awayTeam.toTeamFromBox(), score = g.awayTeam.score),
            home = TeamScore(team = g.homeTeam.toTeamFromBox(), score = g.homeTeam.score),
            awayLines = g.awayTeam.players.map { it.toPlayer() },
            homeLines = g.homeTeam.players.map { it.toPlayer() },
            linescore = g.awayTeam.toLinescore(g.homeTeam),
            status = status,
            // A live game shows its current period; otherwise an overtime label, if any.
            period = livePeriod ?: g.awayTeam.finalPeriod(),
            clock = liveClock,
            teamStats = toTeamStats(g.awayTeam, g.homeTeam, playByPlay),
            gameInfo = g.toGameInfo(),
            events = playByPlay.toEvents(),
            scoreFlow = toScoreFlow(playByPlay),
        )
    }

    /** Maps the stats `boxScoreTraditional` payload, always as a finished game. */
    fun toBoxScore(response: NbaStatsBoxScoreResponse): BoxScore {
        // This payload supplies no status, clock, linescore, game info, events or score flow, so
        // those BoxScore fields are not passed here. Status is fixed to FINAL.
        val g = response.boxScoreTraditional
        // Both teams go through toBoxTeam with an empty player list. Their stat table therefore
        // reads only team statistics; when those are null, every row except PTS shows "—".
        return BoxScore(
            gameId = g.gameId,
            league = League.NBA,
            away = TeamScore(team = g.awayTeam.toTeamFromStats(), score = g.awayTeam.boxScoreScore()),
            home = TeamScore(team = g.homeTeam.toTeamFromStats(), score = g.homeTeam.boxScoreScore()),
            awayLines = g.awayTeam.players.map { it.toPlayerFromStats() },
            homeLines = g.homeTeam.players.map { it.toPlayerFromStats() },
            status = GameStatus.FINAL,
            teamStats = toTeamStats(
                away = g.awayTeam.toBoxTeam(g.awayTeam.boxScoreScore()),
                home = g.homeTeam.toBoxTeam(g.homeTeam.boxScoreScore()),
                playByPlay = null,
            ),
        )
    }

    /**
     * Prefers the team-level points total and otherwise sums the players' non-null points. For
     * example, players with 20, null and 15 give 35. When no player has points, including an empty
     * roster, the result is null, not 0.
     */
    private fun NbaStatsBoxTeam.boxScoreScore(): Int? =
        statistics?.points ?: players.mapNotNull { it.statistics?.points }.takeIf { it.isNotEmpty() }?.sum()

    /** Adapts a stats-feed team to [NbaBoxTeam] so it shares the team-stats builder. */
    private fun NbaStatsBoxTeam.toBoxTeam(score: Int?) = NbaBoxTeam(
        teamId = teamId,
        teamTricode = teamTricode,
        teamName = listOfNotNull(teamCity, teamName).joinToString(" ").ifBlank { teamTricode },
        score = score,
        players = emptyList(),
        statistics = statistics,
    )

    /**
     * The full name joins whichever of city and nickname are non-null. If both are missing, the
     * joined string is blank and the tricode is used instead.
     */
    private fun NbaStatsBoxTeam.toTeamFromStats() = Team(
        abbr = teamTricode,
        fullName = listOfNotNull(teamCity, teamName).joinToString(" ").ifBlank { teamTricode },
        logoUrl = "https://cdn.nba.com/logos/nba/$teamId/primary/L/logo.svg",
        primaryColor = "#1D428A",
    )

    /**
     * The display name is nameI when present. Otherwise it is first and family names joined, and
     * it becomes a dash when both are missing.
     */
    private fun NbaStatsBoxPlayer.toPlayerFromStats() = nbaPlayer(
        nameI ?: listOfNotNull(firstName, familyName).joinToString(" ").ifBlank { "—" },
        position, personId, statistics,
    )

    /**
     * startTime is passed as the raw feed string, unlike toGame, which parses it to an Instant.
     */
    private fun NbaBoxGame.toGameInfo() = GameInfo(
        venue = arenaLabel(arenaName, arenaCity, arenaState),
        startTime = gameTimeUTC,
    )

    /** Per-side team stat table; each stat prefers the team total and falls back to the players' sum. */
    private fun toTeamStats(
        away: NbaBoxTeam,
        home: NbaBoxTeam,
        playByPlay: NbaPlayByPlayResponse?,
    ): TeamGameStats {
        // Largest leads come from the play-by-play. A null or empty response gives "—" for both
        // sides.
        val leads = playByPlay.largestLeads()
        return TeamGameStats(
            away = away.toTeamStatMap(leads.away),
            home = home.toTeamStatMap(leads.home),
        )
    }

    /**
     * Returns null rather than 0 when no player has the stat. The table then shows "—" instead of
     * a zero that the feed never reported.
     */
    private fun List<NbaPlayerStatistics>.sumStat(selector: (NbaPlayerStatistics) -> Int?): Int? =
        mapNotNull(selector).takeIf { it.isNotEmpty() }?.sum()

    /**
     * Each stat takes the team total when the team statistics object has it, and otherwise sums
     * the player lines. Players whose statistics are null are dropped before summing. Percentages
     * prefer the feed's team percentage and otherwise are computed from the made and attempted
     * values chosen here.
     */
    private fun NbaBoxTeam.toTeamStatMap(largestLead: String): Map<String, String> {
        val team = statistics
        val players = this.players.mapNotNull { it.statistics }
        val fgm = team?.fieldGoalsMade ?: players.sumStat { it.fieldGoalsMade }
        val fga = team?.fieldGoalsAttempted ?: players.sumStat { it.fieldGoalsAttempted }
        val tpm = team?.threePointersMade ?: players.sumStat { it.threePointersMade }
        val tpa = team?.threePointersAttempted ?: players.sumStat { it.threePointersAttempted }
        val ftm = team?.freeThrowsMade ?: players.sumStat { it.freeThrowsMade }
        val fta = team?.freeThrowsAttempted ?: players.sumStat { it.freeThrowsAttempted }
        // Points use a different order from the other stats: the team's score field first, then
        // the team statistics' points, then the players' sum.
        val pts = score ?: team?.points ?: players.sumStat { it.points }
        val oreb = team?.reboundsOffensive ?: players.sumStat { it.reboundsOffensive }
        val dreb = team?.reboundsDefensive ?: players.sumStat { it.reboundsDefensive }
        val reb = team?.reboundsTotal ?: players.sumStat { it.reboundsTotal }
        val ast = team?.assists ?: players.sumStat { it.assists }
        val stl = team?.steals ?: players.sumStat { it.steals }
        val blk = team?.blocks ?: players.sumStat { it.blocks }
        val to = team?.turnovers ?: players.sumStat { it.turnovers }
        val pf = team?.foulsPersonal ?: players.sumStat { it.foulsPersonal }
        // LinkedHashMap gives stable row order for the stats table.
        return linkedMapOf(
            "PTS" to statString(pts),
            "LARGEST LEAD" to largestLead,
            "FG" to madeAttempted(fgm, fga),
            "FG%" to percent(team?.fieldGoalsPercentage, fgm, fga),
            "3P" to madeAttempted(tpm, tpa),
            "3P%" to percent(team?.threePointersPercentage, tpm, tpa),
            "FT" to madeAttempted(ftm, fta),
            "FT%" to percent(team?.freeThrowsPercentage, ftm, fta),
            "OREB" to statString(oreb),
            "DREB" to statString(dreb),
            "TREB" to statString(reb),
            "AST" to statString(ast),
            "STL" to statString(stl),
            "BLK" to statString(blk),
            "TO" to statString(to),
            "PF" to statString(pf),
        )
    }

    /**
     * Already-formatted largest-lead strings for each side, placed as-is into the "LARGEST LEAD"
     * row.
     */
    private data class LargestLeadValues(val away: String, val home: String)

    /**
     * Captures the moment a side's lead peaked: the margin, the leader's and trailer's scores, the
     * period number and the display clock.
     */
    private data class LeadSnapshot(
        val margin: Int,
        val leaderScore: Int,
        val trailingScore: Int,
        val period: Int,
        val clock: String?,
    )

    /**
     * Walks actions in feed order and keeps, for each side, the first action that reaches a new
     * highest positive margin.
     */
    private fun NbaPlayByPlayResponse?.largestLeads(): LargestLeadValues {
        val actions = this?.game?.actions.orEmpty()
        /**
         * "—" means there is no play-by-play data at all, which is distinct from "Never led".
         */
        if (actions.isEmpty()) return LargestLeadValues(away = "—", home = "—")

        var sawScore = false
        var awayBest: LeadSnapshot? = null
        var homeBest: LeadSnapshot? = null
        for (action in actions) {
            // Actions lacking either score or a period are skipped entirely. Scores arrive as
            // strings, and non-numeric ones count as missing.
            val away = action.scoreAway?.toIntOrNull() ?: continue
            val home = action.scoreHome?.toIntOrNull() ?: continue
            val period = action.period ?: continue
            sawScore = true
            // An ISO duration clock is converted to minutes and seconds, for example "PT03M10.00S"
            // becomes "3:10".
            val clock = parseClock(action.clock) ?: action.clock?.takeIf { it.isNotBlank() }

            val awayLead = away - home
            // The comparison is strictly greater, so a later action that only equals the best
            // margin keeps the earlier snapshot. For example, away leads of 30-22 and later 40-32
            // are both 8, and the first is kept.
            if (awayLead > 0 && awayLead > (awayBest?.margin ?: 0)) {
                awayBest = LeadSnapshot(awayLead, away, home, period, clock)
            }

            // Each side is computed independently. At a tied score both differences are zero, and
            // neither snapshot changes.
            val homeLead = home - away
            if (homeLead > 0 && homeLead > (homeBest?.margin ?: 0)) {
                homeBest = LeadSnapshot(homeLead, home, away, period, clock)
            }
        }
        /**
         * Actions existed, but none had numeric scores and a period, so the result is reported the
         * same way as having no data.
         */
        if (!sawScore) return LargestLeadValues(away = "—", home = "—")
        /**
         * A side whose snapshot is still null never led at any scored action, and it formats as
         * "Never led".
         */
        return LargestLeadValues(awayBest.format(), homeBest.format())
    }

    private fun LeadSnapshot?.format(): String =
        if (this == null) {
            "Never led"
        } else {
            // For example, margin 12, scores 58-46, period 3 and clock "4:10" give "12 (58-46, Q3
            // 4:10)". A missing or blank clock shows "—" in that place.
            val clockText = clock?.takeIf { it.isNotBlank() } ?: "—"
            "$margin (${leaderScore}-${trailingScore}, ${periodLabel(period)} $clockText)"
        }

    /**
     * Period-marker actions are dropped. Actions with no period, or with neither a non-blank
     * description nor an actionType, are skipped, and the rest become timeline events.
     */
    private fun NbaPlayByPlayResponse?.toEvents(): List<GameEvent> =
        this?.game?.actions.orEmpty()
            .asSequence()
            .filterNot { it.actionType.equals("period", ignoreCase = true) }
            .mapNotNull { action ->
                val period = action.period ?: return@mapNotNull null
                // A blank description falls back to actionType with its first letter uppercased,
                // for example "rebound" becomes "Rebound".
                val description = action.description?.takeIf { it.isNotBlank() }
                    ?: action.actionType?.replaceFirstChar { it.uppercase() }
                    ?: return@mapNotNull null
                // Scores that are missing or non-numeric become null. Either one being present
                // affects the type chosen below.
                val away = action.scoreAway?.toIntOrNull()
                val home = action.scoreHome?.toIntOrNull()
                // The checks run top to bottom. A foul that carries a score is still PENALTY, and
                // any other action with a score on either side, or with a value, becomes SCORING.
                val type = when {
                    action.actionType.equals("timeout", ignoreCase = true) -> GameEventType.TIMEOUT
                    action.actionType.equals("substitution", ignoreCase = true) -> GameEventType.SUBSTITUTION
                    action.actionType.equals("foul", ignoreCase = true) -> GameEventType.PENALTY
                    away != null || home != null || action.value != null -> GameEventType.SCORING
                    else -> GameEventType.PLAY
                }
                // The id uses actionNumber when present; otherwise it combines the period with the
                // description's hashCode. The time falls back to the raw clock only when
                // parseClock returned null, that is, for a null or blank clock.
                GameEvent(
                    id = "nba:${action.actionNumber ?: "$period:${description.hashCode()}"}",
                    league = League.NBA,
                    type = type,
                    period = periodLabel(period),
                    time = parseClock(action.clock) ?: action.clock,
                    teamAbbr = action.teamTricode,
                    title = description,
                    description = action.actionDetail(),
                    awayScoreAfter = away,
                    homeScoreAfter = home,
                    isScoringPlay = type == GameEventType.SCORING,
                )
            }
            // Latest action first.
            .toList()
            .asReversed()

    /** Distinct, non-blank action fields joined with " · "; null when none are present. */
    private fun NbaAction.actionDetail(): String? =
        listOfNotNull(playerName, actionType, subType, descriptor, shotResult)
            .filter { it.isNotBlank() }
            .distinct()
            .joinToString(" · ")
            .ifBlank { null }

    /** ISO-8601 minutes ("PT35M12.00S") → "35:12"; any other string passes through. */
    private fun parseMinutes(raw: String): String {
        // Uses the same pattern as parseClock but has no blank check. "PT05M03.50S" gives "5:03",
        // and a string already in minutes-and-seconds form does not match and is returned
        // unchanged.
        val m = Regex("PT(?:(\\d+)M)?(\\d+(?:\\.\\d+)?)S").matchEntire(raw) ?: return raw
        val minutes = m.groupValues[1].toIntOrNull() ?: 0
        val seconds = m.groupValues[2].toDoubleOrNull()?.toInt() ?: 0
        return "%d:%02d".format(minutes, seconds)
    }

    /**
     * toBoxScore calls this on the away team. When the last entry lacks a number, the period count
     * stands in. The label is kept only if it contains "OT", so five periods give "OT" and four
     * give null.
     */
    private fun NbaBoxTeam.finalPeriod(): String? {
        val last = periods.lastOrNull() ?: return null
        val number = last.period ?: periods.size
        return periodLabel(number).takeIf { it.contains("OT", ignoreCase = true) }
    }

    /**
     * Called on the away team with the home team as opponent. Columns pair entries by list
     * position, so a shorter home list leaves homeScore null. A period without a number is
     * labelled by its position plus one.
     */
    private fun NbaBoxTeam.toLinescore(opponent: NbaBoxTeam): Linescore? {
        if (periods.isEmpty()) return null
        val columns = periods.mapIndexed { index, period ->
            LinescorePeriod(
                label = periodLabel(period.period ?: index + 1),
                awayScore = period.score,
                homeScore = opponent.periods.getOrNull(index)?.score,
            )
        }
        // The totals come from each team's score field, not from summing the period scores.
        return Linescore(periods = columns, awayTotal = score, homeTotal = opponent.score)
    }

    /**
     * The full name here is teamName alone with no city, unlike the scoreboard mapping, which
     * prefixes the city.
     */
    private fun NbaBoxTeam.toTeamFromBox() = Team(
        abbr = teamTricode,
        fullName = teamName,
        logoUrl = "https://cdn.nba.com/logos/nba/$teamId/primary/L/logo.svg",
        primaryColor = "#1D428A",
    )

    /**
     * Live box-score players go through the same builder as stats-feed players. Their name is used
     * directly, with no fallback.
     */
    private fun NbaBoxPlayer.toPlayer() = nbaPlayer(name, position, personId, statistics)

    /** One player's line; the live box score and the stats box score share these statistics. */
    private fun nbaPlayer(name: String, position: String?, personId: Long, s: NbaPlayerStatistics?) =
        PlayerStats(
            playerName = name,
            position = position,
            league = League.NBA,
            playerId = personId,
            plusMinus = s?.plusMinusPoints?.toInt(),
            points = s?.points,
            rebounds = s?.reboundsTotal,
            assistsBb = s?.assists,
            steals = s?.steals,
            blocksBb = s?.blocks,
            turnovers = s?.turnovers,
            threes = s?.threePointersMade,
            threesAttempted = s?.threePointersAttempted,
            fgm = s?.fieldGoalsMade,
            fga = s?.fieldGoalsAttempted,
            ftm = s?.freeThrowsMade,
            fta = s?.freeThrowsAttempted,
            fgPct = s?.fieldGoalsPercentage,
            ftPct = s?.freeThrowsPercentage,
            minutes = s?.minutes?.let { parseMinutes(it) },
            fouls = s?.foulsPersonal,
            offensiveRebounds = s?.reboundsOffensive,
            defensiveRebounds = s?.reboundsDefensive,
        )

    /**
     * Returns "—" only when both values are missing. A single missing side shows as "—" within the
     * pair, so made 41 with attempts missing gives "41/—".
     */
    private fun madeAttempted(made: Int?, attempted: Int?): String {
        if (made == null && attempted == null) return "—"
        return "${made ?: "—"}/${attempted ?: "—"}"
    }

    private fun percent(value: Double?, made: Int?, attempted: Int?): String {
        // The feed's percentage wins. Otherwise it is computed only when both counts exist and
        // attempts are above zero, so zero attempts give "—" instead of dividing by zero.
        val pct = value ?: if (made != null && attempted != null && attempted > 0) made.toDouble() / attempted else null
        if (pct != null) {
            // Fractions (<= 1.0) are scaled to percent; larger values are already percent.
            val val100 = if (pct <= 1.0) pct * 100.0 else pct
            // For example, 0.4567 gives "45.7%", and exactly 1.0 counts as a fraction, giving
            // "100.0%". Formatting uses the default locale, so the decimal separator follows it.
            return String.format("%.1f%%", val100)
        }
        return "—"
    }

    /**
     * Missing integers show as "—", matching the other table cells.
     */
    private fun statString(value: Int?): String = value?.toString() ?: "—"

    // --- Standings ------------------------------------------------------------------
    //
    // Standings result sets are header + row tables; fields are read by header name.

    /** Columns shown for every NBA standings group. */
    private val nbaStandingsColumns = listOf("W", "L", "PCT", "GB", "L10", "STRK")

    /**
     * The match ignores case. A missing header gives -1, which primitiveAt turns into null through
     * getOrNull.
     */
    private fun List<String>.indexOfHeader(name: String) =
        indexOfFirst { it.equals(name, ignoreCase = true) }

    /**
     * Returns null when the index is out of range, including -1, or when the element is an object
     * or array. A JSON null is a JsonPrimitive, and its contentOrNull is null.
     */
    private fun List<JsonElement>.primitiveAt(i: Int): JsonPrimitive? =
        (getOrNull(i) as? JsonPrimitive)

    /**
     * Picks the result set named "Standings" in any case, or else the first set. With no result
     * sets at all, the standings have no groups.
     */
    fun toStandings(response: NbaStandingsResponse): LeagueStandings {
        val rs = response.resultSets.firstOrNull { it.name.equals("Standings", ignoreCase = true) }
            ?: response.resultSets.firstOrNull()
            ?: return LeagueStandings(League.NBA, emptyList())

        // Column indices are looked up once per call. A header absent from the set gives -1, and
        // that field then reads as null for every row.
        val headers = rs.headers
        val teamIdIdx = headers.indexOfHeader("TeamID")
        val cityIdx = headers.indexOfHeader("TeamCity")
        val nameIdx = headers.indexOfHeader("TeamName")
        val confIdx = headers.indexOfHeader("Conference")
        val rankIdx = headers.indexOfHeader("PlayoffRank")
        val winsIdx = headers.indexOfHeader("WINS")
        val lossesIdx = headers.indexOfHeader("LOSSES")
        val pctIdx = headers.indexOfHeader("WinPCT")
        val gbIdx = headers.indexOfHeader("ConferenceGamesBack")
        val l10Idx = headers.indexOfHeader("L10")
        val strkIdx = headers.indexOfHeader("strCurrentStreak")
        val clinchIdx = headers.indexOfHeader("ClinchIndicator")

        // Keeps the sort keys (conference, rank, win percentage) next to the display row, so
        // grouping and ordering do not reparse strings.
        data class ParsedRow(
            val conference: String,
            val rank: Int?,
            val winPct: Double?,
            val row: StandingsRow,
        )

        // Rows without a team name are dropped. Every other field has a fallback.
        val parsed = rs.rowSet.mapNotNull { row ->
            val teamName = row.primitiveAt(nameIdx)?.contentOrNull ?: return@mapNotNull null
            val city = row.primitiveAt(cityIdx)?.contentOrNull
            // teamId is read through contentOrNull and then toLongOrNull, so it parses whether it
            // arrives as a JSON number or a numeric string.
            val teamId = row.primitiveAt(teamIdIdx)?.contentOrNull?.toLongOrNull()
            val conference = row.primitiveAt(confIdx)?.contentOrNull ?: "—"
            val rank = row.primitiveAt(rankIdx)?.intOrNull
            val wins = row.primitiveAt(winsIdx)?.contentOrNull ?: "—"
            val losses = row.primitiveAt(lossesIdx)?.contentOrNull ?: "—"
            val pct = row.primitiveAt(pctIdx)?.doubleOrNull
            val gb = row.primitiveAt(gbIdx)?.doubleOrNull
            val l10 = row.primitiveAt(l10Idx)?.contentOrNull ?: "—"
            // Spaces are removed from the streak, so "W 3" becomes "W3".
            val streak = row.primitiveAt(strkIdx)?.contentOrNull?.replace(" ", "") ?: "—"
            // The clinch text is trimmed, a leading "-" is removed, and it is trimmed again, so "
            // - x" becomes "x". A blank result becomes null.
            val clinch = row.primitiveAt(clinchIdx)?.contentOrNull?.trim()?.removePrefix("-")?.trim()?.takeIf { it.isNotBlank() }

            // PCT is shown to three decimals with the leading zero removed, so 0.625 becomes
            // ".625", while 1.0 stays "1.000". The team abbreviation is the team name itself.
            ParsedRow(
                conference = conference,
                rank = rank,
                winPct = pct,
                row = StandingsRow(
                    rank = rank,
                    team = Team(
                        abbr = teamName,
                        fullName = listOfNotNull(city, teamName).joinToString(" "),
                        logoUrl = teamId?.let { "https://cdn.nba.com/logos/nba/$it/primary/L/logo.svg" }.orEmpty(),
                        primaryColor = "#1D428A",
                    ),
                    values = listOf(
                        wins,
                        losses,
                        pct?.let { "%.3f".format(it).removePrefix("0") } ?: "—",
                        gb?.let { value ->
                            when {
                                // A games-back value of 0 shows as "—". Whole numbers drop their
                                // decimals, so 3.0 becomes "3", and halves keep one decimal, so
                                // 2.5 stays "2.5".
                                value == 0.0 -> "—"
                                value % 1.0 == 0.0 -> value.toInt().toString()
                                else -> "%.1f".format(value)
                            }
                        } ?: "—",
                        l10,
                        streak,
                    ),
                    clinch = clinch,
                ),
            )
        }

        // Groups by conference with East first, West second, and anything else, including "—",
        // after them. groupBy keeps first-appearance order and sortedBy is stable, so those other
        // groups stay in feed order.
        val groups = parsed.groupBy { it.conference }.toList()
            .sortedBy { (conf, _) ->
                when (conf) {
                    "East" -> 0; "West" -> 1; else -> 2
                }
            }
            .map { (conf, rows) ->
                // Sort by PlayoffRank; when no row has one, by win percentage descending.
                var sorted = rows.sortedWith(compareBy(nullsLast(naturalOrder())) { it.rank })
                // When every rank is null, rows are ordered by win percentage, highest first. Null
                // percentages compare as smallest, so they end up last.
                if (sorted.all { it.rank == null }) sorted = sorted.sortedByDescending { it.winPct }
                // Rows with no conference form one group labelled "League". Each row's display
                // rank is its PlayoffRank, or its position in the sorted list.
                StandingsGroup(
                    label = if (conf == "—") "League" else conf,
                    columns = nbaStandingsColumns,
                    // 1-based position stands in for a missing rank.
                    rows = sorted.mapIndexed { index, pr -> pr.row.copy(rank = pr.rank ?: (index + 1)) },
                )
            }

        // The groups are already ordered, so they are returned as built.
        return LeagueStandings(League.NBA, groups)
    }

    /**
     * Builds conference standings from the `ConfStandings` result sets. Last 10 and streak
     * are rebuilt from the finished regular-season games ("002" ids) in [schedule].
     */
    fun toStandingsFromPlayoffPicture(
        response: NbaStandingsResponse,
        schedule: NbaScheduleResponse? = null,
    ): LeagueStandings {
        // Maps team id to nickname from the schedule. Rows in the conference result sets are read
        // with the city from the TEAM column, and this supplies the nickname.
        val nicknames = mutableMapOf<Long, String>()
        // Per team id, true marks a win and false a loss, in the order the games are sorted below.
        val results = mutableMapOf<Long, MutableList<Boolean>>()

        val games = schedule?.leagueSchedule?.gameDates
            .orEmpty()
            .flatMap { it.games }

        // When a team appears in several games, the last game seen sets its nickname. Id 0 and
        // blank names are skipped.
        games.forEach { g ->
            listOf(g.homeTeam, g.awayTeam).forEach { t ->
                if (t.teamId != 0L && t.teamName.isNotBlank()) nicknames[t.teamId] = t.teamName
            }
        }

        // Only finished games (status 3) with the regular-season id prefix are counted. They are
        // sorted by the UTC time string, which is chronological when all values share one ISO
        // format; null times sort first.
        games.asSequence()
            .filter { it.gameStatus == 3 && it.gameId.startsWith("002") }
            .sortedBy { it.gameDateTimeUTC }
            .forEach { g ->
                val home = g.homeTeam.score
                val away = g.awayTeam.score
                // Games with a missing score are skipped, and so are games with equal scores, so a
                // tie adds nothing to either team.
                if (home == null || away == null || home == away) return@forEach
                // For example, home 110 and away 102 append true for the home team and false for
                // the away team.
                results.getOrPut(g.homeTeam.teamId) { mutableListOf() }.add(home > away)
                results.getOrPut(g.awayTeam.teamId) { mutableListOf() }.add(away > home)
            }

        // Keeps result sets whose name ends with "ConfStandings" in any case; a null name is
        // excluded. East-prefixed sets come first and the rest follow.
        val confSets = response.resultSets
            .filter { it.name?.endsWith("ConfStandings", ignoreCase = true) == true }
            .sortedBy { if (it.name?.startsWith("East", ignoreCase = true) == true) 0 else 1 }

        val groups = confSets.map { rs ->
            val headers = rs.headers
            val teamIdIdx = headers.indexOfHeader("TEAM_ID")
            // The TEAM column is used as the city. TEAM_SLUG is the fallback source for the
            // nickname.
            val cityIdx = headers.indexOfHeader("TEAM")
            val slugIdx = headers.indexOfHeader("TEAM_SLUG")
            val rankIdx = headers.indexOfHeader("RANK")
            val winsIdx = headers.indexOfHeader("WINS")
            val lossesIdx = headers.indexOfHeader("LOSSES")
            val pctIdx = headers.indexOfHeader("PCT")
            val gbIdx = headers.indexOfHeader("GB")
            val confIdx = headers.indexOfHeader("CONFERENCE")
            val playoffsIdx = headers.indexOfHeader("CLINCHED_PLAYOFFS")
            val conferenceIdx = headers.indexOfHeader("CLINCHED_CONFERENCE")
            val eliminatedIdx = headers.indexOfHeader("ELIMINATED_PLAYOFFS")
            // This flag decides both the conference clinch letter and the default group label.
            val east = rs.name?.startsWith("East", ignoreCase = true) == true

            // A flag counts only when the cell holds the integer 1. A boolean true, a string or a
            // null reads as not set.
            fun boolAt(row: List<JsonElement>, i: Int) =
                row.primitiveAt(i)?.intOrNull == 1

            val rows = rs.rowSet.mapNotNull { row ->
                val city = row.primitiveAt(cityIdx)?.contentOrNull ?: return@mapNotNull null
                val teamId = row.primitiveAt(teamIdIdx)?.contentOrNull?.toLongOrNull()
                // The nickname comes from the schedule map first. Otherwise it is the slug with
                // its first letter uppercased, for example "abc" becomes "Abc". With neither, the
                // abbreviation falls back to the city.
                val nick =
                    teamId?.let(nicknames::get)
                        ?: row.primitiveAt(slugIdx)?.contentOrNull?.replaceFirstChar { it.uppercase() }
                val pct = row.primitiveAt(pctIdx)?.doubleOrNull
                val gb = row.primitiveAt(gbIdx)?.doubleOrNull
                val rank = row.primitiveAt(rankIdx)?.intOrNull

                StandingsRow(
                    rank = rank,
                    team = Team(
                        abbr = nick ?: city,
                        fullName = listOfNotNull(city, nick).joinToString(" "),
                        logoUrl = teamId?.let { "https://cdn.nba.com/logos/nba/$it/primary/L/logo.svg" }.orEmpty(),
                        primaryColor = "#1D428A",
                    ),
                    values = listOf(
                        row.primitiveAt(winsIdx)?.contentOrNull ?: "—",
                        row.primitiveAt(lossesIdx)?.contentOrNull ?: "—",
                        pct?.let { "%.3f".format(it).removePrefix("0") } ?: "—",
                        gb?.let { value ->
                            when {
                                // Games back use the same display rules as the Standings mapping:
                                // 0 shows "—", whole numbers drop decimals, and others keep one
                                // decimal.
                                value == 0.0 -> "—"
                                value % 1.0 == 0.0 -> value.toInt().toString()
                                else -> "%.1f".format(value)
                            }
                        } ?: "—",
                        lastTen(results, teamId),
                        streakLabel(results, teamId),
                    ),
                    clinch = when {
                        // Conference clinch is checked first, so a team flagged for both shows "e"
                        // or "w". Then "x" marks a playoff clinch and "o" elimination.
                        boolAt(row, conferenceIdx) -> if (east) "e" else "w"
                        boolAt(row, playoffsIdx) -> "x"
                        boolAt(row, eliminatedIdx) -> "o"
                        else -> null
                    },
                )
            }

            // The label is the first row's CONFERENCE cell, or "East"/"West" from the set name
            // when that cell is missing. Rows are sorted by rank with nulls last, and no
            // positional rank is filled in here.
            StandingsGroup(
                label = rs.rowSet.firstOrNull()
                    ?.let { row -> row.primitiveAt(confIdx)?.contentOrNull }
                    ?: if (east) "East" else "West",
                columns = nbaStandingsColumns,
                rows = rows.sortedWith(compareBy(nullsLast(naturalOrder())) { it.rank }),
            )
        }

        return LeagueStandings(League.NBA, groups)
    }

    /**
     * Uses up to the last ten results; with fewer games the counts are over what exists, so seven
     * results with five wins give "5-2". A null id or a team without results gives "—".
     */
    private fun lastTen(results: Map<Long, List<Boolean>>, teamId: Long?): String {
        val g = teamId?.let(results::get) ?: return "—"
        val recent = g.takeLast(10)
        return "${recent.count { it }}-${recent.count { !it }}"
    }

    /**
     * Counts the run matching the most recent result, so the sequence win, loss, win, win gives
     * "W2". A null id or no results gives "—".
     */
    private fun streakLabel(results: Map<Long, List<Boolean>>, teamId: Long?): String {
        val g = teamId?.let(results::get)?.takeIf { it.isNotEmpty() } ?: return "—"
        val win = g.last()
        return (if (win) "W" else "L") + g.takeLastWhile { it == win }.size
    }

    /**
     * Maps one `leagueleaders` stat category into a list of entries. `statColumn` is the
     * result-set header whose value is shown; rows without a player, rank or numeric value
     * are skipped.
     */
    fun toSeasonLeaderEntries(
        response: NbaLeagueLeadersResponse,
        statColumn: String,
        isPercent: Boolean = false,
    ): List<SeasonLeaderEntry> {
        // Unlike the standings lookups, these header matches are exact and case-sensitive. A
        // statColumn absent from the headers gives -1, so every row's value is null and every row
        // is skipped.
        val headers = response.resultSet.headers
        val rankIdx = headers.indexOf("RANK")
        val playerIdx = headers.indexOf("PLAYER")
        val teamIdx = headers.indexOf("TEAM")
        val gpIdx = headers.indexOf("GP")
        val statIdx = headers.indexOf(statColumn)
        return response.resultSet.rowSet.mapNotNull { row ->
            fun strAt(i: Int) = (row.getOrNull(i) as? JsonPrimitive)?.contentOrNull
            // Both helpers return null for an out-of-range index, a non-primitive cell or a value
            // of the wrong shape.
            fun intAt(i: Int) = (row.getOrNull(i) as? JsonPrimitive)?.intOrNull
            val player = strAt(playerIdx) ?: return@mapNotNull null
            val abbr = strAt(teamIdx).orEmpty()
            // A row needs a player, a rank and a numeric stat to be kept. The team falls back to
            // an empty string, and games played may be null.
            val rank = intAt(rankIdx) ?: return@mapNotNull null
            val value = (row.getOrNull(statIdx) as? JsonPrimitive)?.doubleOrNull ?: return@mapNotNull null
            val formatted = when {
                // Percent stats are scaled by 100 to two decimals, so 0.4567 gives "45.67%". The
                // default locale sets the separator.
                isPercent -> String.format("%.2f%%", value * 100.0)
                // Whole values print without decimals, so 27.0 gives "27", and others keep two
                // decimals, so 27.35 stays "27.35".
                value % 1.0 == 0.0 -> value.toInt().toString()
                else -> String.format("%.2f", value)
            }
            SeasonLeaderEntry(
                rank = rank,
                playerName = player,
                team = abbr,
                statValue = formatted,
                gamesPlayed = intAt(gpIdx),
            )
        }
    }

    /** Regulation quarters last 12 minutes; every overtime period lasts 5 minutes. */
    private const val NBA_QUARTER_SECONDS = 12 * 60
    private const val NBA_OT_SECONDS = 5 * 60
    private const val NBA_REGULATION_PERIODS = 4

    /** Period length (seconds) for [period] (1-based): regulation quarters then OT. */
    private fun periodLength(period: Int): Int =
        if (period <= NBA_REGULATION_PERIODS) NBA_QUARTER_SECONDS else NBA_OT_SECONDS

    /** Seconds elapsed before [period] begins (sum of the lengths of all earlier periods). */
    private fun periodStartSeconds(period: Int): Int {
        // Adds the lengths of every earlier period. Period 3 starts at 1440 seconds, period 5 at
        // 2880, and period 6 at 3180.
        var total = 0
        for (p in 1 until period) total += periodLength(p)
        return total
    }

    /**
     * Maps an ISO-8601 clock (`"PT06M22.00S"`, time **remaining** in [period]) to an
     * absolute game-second offset from tip-off.
     * Returns null when the clock is missing or unparseable.
     */
    private fun gameSecond(period: Int, clock: String?): Int? {
        // Unlike parseClock, a missing or non-matching clock gives null, so callers skip the
        // action instead of placing it on the axis.
        if (clock == null) return null
        val m = Regex("PT(?:(\\d+)M)?(\\d+(?:\\.\\d+)?)S").matchEntire(clock) ?: return null
        val minutes = m.groupValues[1].toIntOrNull() ?: 0
        val seconds = m.groupValues[2].toDoubleOrNull()?.toInt() ?: 0
        val remaining = minutes * 60 + seconds
        val len = periodLength(period)
        // The elapsed time is clamped to the period, so a clock above the period length counts as
        // zero elapsed. For example, period 2 with "PT06M22.00S" gives 382 remaining, 338 elapsed,
        // and 720 plus 338 equals 1058.
        val elapsedInPeriod = (len - remaining).coerceIn(0, len)
        return periodStartSeconds(period) + elapsedInPeriod
    }

    /**
     * Builds the score flow from the play-by-play actions. Each action carries running
     * `scoreAway`/`scoreHome`, `period`, and `clock` (time remaining in that period), which
     * we turn into an absolute-second x-axis.
     *
     * Returns null when there are no actions.
     */
    internal fun toScoreFlow(playByPlay: NbaPlayByPlayResponse?): ScoreFlow? {
        // A null response or an empty action list gives null, so the box score carries no score
        // flow.
        val actions = playByPlay?.game?.actions?.takeIf { it.isNotEmpty() } ?: return null

        // The flow is seeded at 0-0 at second zero, so the chart always starts from tip-off.
        val points = mutableListOf(ScoreFlowPoint(second = 0, away = 0, home = 0))
        for (a in actions) {
            val away = a.scoreAway?.toIntOrNull() ?: continue
            val home = a.scoreHome?.toIntOrNull() ?: continue
            // Actions lacking numeric scores, a period of at least 1, or a parseable clock are
            // skipped.
            val period = a.period?.takeIf { it >= 1 } ?: continue
            val second = gameSecond(period, a.clock) ?: continue
            val last = points.last()
            // Only score changes add points. Consecutive actions with an unchanged score collapse
            // into the earlier point.
            if (away == last.away && home == last.home) continue
            // Keep the x-axis non-decreasing when a clock is out of order.
            points.add(ScoreFlowPoint(second = max(second, last.second), away = away, home = home))
        }

        // There are at least four periods, otherwise the highest period number among all actions,
        // including ones skipped above. A top period of 6 yields six timeline periods.
        val totalPeriods = max(NBA_REGULATION_PERIODS, actions.mapNotNull { it.period }.maxOrNull() ?: 1)
        val periods = (1..totalPeriods).map { p ->
            TimelinePeriod(
                label = when {
                    // Uses the same naming as periodLabel: Q1 to Q4, then "OT", then "2OT" and so
                    // on.
                    p <= 4 -> "Q$p"
                    p == 5 -> "OT"
                    else -> "${p - 4}OT"
                },
                startMinute = periodStartSeconds(p) / 60,
                minutes = periodLength(p) / 60,
            )
        }

        // Derive the swing numbers from the flow.
        var homeLead = 0; var awayLead = 0
        // The leader holds the sign of the last non-tied margin, where 1 means home and -1 means
        // away. A tie does not reset it, so margins of +2, 0 and then -3 count one tie and one
        // lead change.
        var leadChanges = 0; var ties = 0; var leader = 0
        // Skips the seeded 0-0 point, so the opening tie is not counted.
        for (p in points.drop(1)) {
            val margin = p.home - p.away
            if (margin > 0) homeLead = maxOf(homeLead, margin)
            if (margin < 0) awayLead = maxOf(awayLead, -margin)
            val sign = margin.sign
            // Each point is a distinct score change, so every point that lands level adds one tie.
            if (sign == 0) ties++ else if (leader != 0 && sign != leader) leadChanges++
            if (sign != 0) leader = sign
        }

        // The total seconds are the sum of the timeline period lengths: four periods give 2880,
        // and one overtime gives 3180.
        return ScoreFlow(
            points = points,
            periods = periods,
            totalSeconds = periods.sumOf { it.minutes * 60 },
            largestAwayLead = awayLead,
            largestHomeLead = homeLead,
            leadChanges = leadChanges,
            timesTied = ties,
        )
    }
}
