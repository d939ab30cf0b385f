package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.espn.EspnBoxscorePlayers
import com.nornerex.sports.data.api.dto.espn.EspnCompetitor
import com.nornerex.sports.data.api.dto.espn.EspnScoreboardResponse
import com.nornerex.sports.data.api.dto.espn.EspnSituation
import com.nornerex.sports.data.api.dto.espn.EspnStatLine
import com.nornerex.sports.data.api.dto.espn.EspnStatus
import com.nornerex.sports.data.api.dto.espn.EspnSummaryResponse
import com.nornerex.sports.data.api.dto.espn.EspnTeam
import com.nornerex.sports.data.api.dto.nfl.NflLiveScore
import com.nornerex.sports.data.api.dto.nfl.NflLiveScoresResponse
import com.nornerex.sports.data.api.dto.nfl.NflScheduleGame
import com.nornerex.sports.data.api.dto.nfl.NflTeamDto
import com.nornerex.sports.data.mapper.NbaMapper.periodLabel
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.FootballSituation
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
import com.nornerex.sports.data.model.StandingsGroup
import com.nornerex.sports.data.model.StandingsRow
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamGameStats
import com.nornerex.sports.data.model.TeamScore
import kotlin.math.roundToInt
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * NFL: Next Gen Stats week scores ([toGames]) and season schedule ([toStandings]), ESPN's
 * scoreboard ([reconcileWithEspn], [espnEventIdsByHomeTeam]) and game summary ([toBoxScore]).
 *
 * A game's id is "yyyy-MM-dd:HOME", its New York kickoff day and the home team's abbreviation:
 * enough to find the game again on ESPN's scoreboard for that day ([parseGameId]). Abbreviations
 * follow the NFL's spelling; ESPN's few different ones are translated ([nflAbbr]).
 */
object NflMapper {

    /** Time zone of the NFL's game dates and kickoff times. */
    internal val NFL_DAY_ZONE = TimeZone.of("America/New_York")

    /** The feeds carry no team colours; one neutral NFL hex for every team. */
    private const val NFL_COLOR = "#013369"

    /** ESPN abbreviations that the NFL spells differently. */
    private val espnAbbrFixes = mapOf("WSH" to "WAS", "LAR" to "LA")

    private val standingsColumns = listOf("W", "L", "T", "PCT", "PF", "PA")

    private val divisionNames = mapOf("E" to "East", "N" to "North", "S" to "South", "W" to "West")

    // ---- ids ----

    /** "2025-09-07:KC" → (2025-09-07, "KC"); anything else (e.g. a raw ESPN event id) → null. */
    fun parseGameId(id: String): Pair<LocalDate, String>? {
        val date = runCatching { LocalDate.parse(id.substringBefore(':')) }.getOrNull() ?: return null
        val home = id.substringAfter(':', "").takeIf { it.isNotBlank() } ?: return null
        return date to home
    }

    private fun gameId(date: LocalDate, homeAbbr: String): String = "$date:$homeAbbr"

    private fun nflAbbr(espn: String?): String? = espn?.let { espnAbbrFixes[it] ?: it }

    // ---- Next Gen Stats week scores ----

    /** One [Game] per week score; the scores are null until a game starts. */
    fun toGames(response: NflLiveScoresResponse): List<Game> = response.scores.map { it.toGame() }

    private fun NflLiveScore.toGame(): Game {
        val phase = score?.phase ?: gameStatus.text()
        val status = statusOf(phase)
        val date = ScheduleMapper.parseGameDate(gameDate)
        // Kickoff times are Eastern, so the New York day of the start is the game date.
        val kickoff = (gameTimeEastern ?: gameTime)?.let { runCatching { LocalTime.parse(it) }.getOrNull() }
        val awayAbbr = visitorTeam?.abbr ?: awayTeamAbbr ?: "—"
        val homeAbbr = homeTeam?.abbr ?: homeTeamAbbr ?: "—"
        val halftime = phase.equals("HALFTIME", ignoreCase = true)
        val live = status == GameStatus.LIVE
        val possession = when (possessionTeamId) {
            null -> null
            homeTeamId ?: homeTeam?.teamId -> homeAbbr
            awayTeamId ?: visitorTeam?.teamId -> awayAbbr
            else -> null
        }
        val downText = downText(down.text()?.toIntOrNull(), yardsToGo.text()?.toIntOrNull())
        val spot = ballSpot(yardline, awayAbbr, homeAbbr)
        val football = FootballSituation(
            possessionAbbr = possession,
            shortDownDistanceText = downText,
            possessionText = yardline,
            ballPosition = spot?.second,
            territoryAbbr = spot?.first,
        ).takeIf { live && (possession != null || downText != null || spot != null) }
        return Game(
            id = date?.let { gameId(it, homeAbbr) } ?: gameId.toString(),
            league = League.NFL,
            status = status,
            startTime = date?.let { d -> kickoff?.let { LocalDateTime(d, it).toInstant(NFL_DAY_ZONE) } },
            away = TeamScore(
                nflTeam(awayAbbr, visitorTeam),
                if (status.hasStarted) awayScore ?: score?.visitorTeamScore?.pointTotal else null,
            ),
            home = TeamScore(
                nflTeam(homeAbbr, homeTeam),
                if (status.hasStarted) homeScore ?: score?.homeTeamScore?.pointTotal else null,
            ),
            period = periodOf(status, ngsQuarter(quarter.text(), phase), halftime),
            // "08:23" reads "8:23".
            clock = (gameClock ?: score?.time)?.removePrefix("0")?.takeIf { live && !halftime },
            situation = football?.let { listOfNotNull(downText, yardline).joinToString(" at ") },
            possessionAbbr = football?.possessionAbbr,
            footballSituation = football,
        )
    }

    private fun nflTeam(abbr: String, dto: NflTeamDto?): Team =
        Team(abbr = abbr, fullName = dto?.fullName ?: abbr, logoUrl = dto?.logo.orEmpty(), primaryColor = NFL_COLOR)

    /** A JSON null reads as null, not as the text "null". */
    private fun JsonPrimitive?.text(): String? = this?.takeIf { it !is JsonNull }?.content

    /**
     * NGS phases: "PREGAME", "Q1".."Q4", "HALFTIME", "OT", "FINAL", "FINAL_OVERTIME", "SUSPENDED", …
     * A missing phase is a game not yet started; any phase not listed here is a game in progress.
     */
    private fun statusOf(phase: String?): GameStatus {
        val p = phase?.uppercase().orEmpty()
        return when {
            p.startsWith("FINAL") -> GameStatus.FINAL
            p == "SUSPENDED" -> GameStatus.SUSPENDED
            p == "POSTPONED" || p == "CANCELLED" || p == "CANCELED" -> GameStatus.POSTPONED
            p == "DELAYED" -> GameStatus.DELAYED
            p.isEmpty() || p == "PREGAME" || p == "SCHEDULED" -> GameStatus.PREVIEW
            else -> GameStatus.LIVE
        }
    }

    /** The quarter number: the feed's own number, else read from "Q3", "OT" or "FINAL_OVERTIME". */
    private fun ngsQuarter(quarter: String?, phase: String?): Int? {
        quarter?.toIntOrNull()?.let { return it }
        val p = (quarter ?: phase)?.uppercase() ?: return null
        return when {
            p.length == 2 && p[0] == 'Q' -> p[1].digitToIntOrNull()
            p == "OT" || p.endsWith("OVERTIME") -> 5
            else -> null
        }
    }

    /** Live games show their quarter ("Half" at halftime); a final game keeps only an overtime. */
    private fun periodOf(status: GameStatus, quarter: Int?, halftime: Boolean): String? = when {
        status == GameStatus.LIVE && halftime -> "Half"
        status == GameStatus.LIVE -> quarter?.let(::periodLabel)
        status == GameStatus.FINAL && quarter != null && quarter > 4 -> periodLabel(quarter)
        else -> null
    }

    /** "3rd & 9"; null without a down of 1 to 4 or a distance. */
    private fun downText(down: Int?, distance: Int?): String? {
        if (down == null || down !in 1..4 || distance == null) return null
        val ordinal = when (down) {
            1 -> "1st"
            2 -> "2nd"
            3 -> "3rd"
            else -> "4th"
        }
        return "$ordinal & $distance"
    }

    /**
     * (territory, ball position) for a spot such as "NYJ 30" (30 yards from the NYJ goal line) or
     * "50", on the [FootballSituation] field: 0 is the away end zone, 100 the home end zone. Null
     * when the spot is unreadable or its side is neither team.
     */
    private fun ballSpot(spot: String?, awayAbbr: String, homeAbbr: String): Pair<String?, Int>? {
        val parts = spot?.trim()?.split(" ")?.filter { it.isNotEmpty() } ?: return null
        val yard = parts.lastOrNull()?.toIntOrNull() ?: return null
        return when (val side = if (parts.size == 2) nflAbbr(parts[0]) else null) {
            null -> if (yard == 50) null to 50 else null
            awayAbbr -> side to yard
            homeAbbr -> side to 100 - yard
            else -> null
        }
    }

    // ---- ESPN scoreboard ----

    /** Home team abbreviation → ESPN event id, for the events of one scoreboard day. */
    fun espnEventIdsByHomeTeam(scoreboard: EspnScoreboardResponse): Map<String, String> =
        scoreboard.events.mapNotNull { event ->
            val home = event.competitions.firstOrNull()?.competitors?.side("home")
            val abbr = nflAbbr(home?.team?.abbreviation) ?: return@mapNotNull null
            event.id.takeIf { it.isNotBlank() }?.let { abbr to it }
        }.toMap()

    /**
     * Takes status, scores, period, clock and live situation from ESPN for each game whose home
     * team has an event on [scoreboard]. An ESPN event not yet started tells nothing new and leaves
     * the game as it is.
     */
    fun reconcileWithEspn(games: List<Game>, scoreboard: EspnScoreboardResponse): List<Game> {
        val byHome = scoreboard.events.mapNotNull { event ->
            val comp = event.competitions.firstOrNull() ?: return@mapNotNull null
            nflAbbr(comp.competitors.side("home")?.team?.abbreviation)?.let { it to comp }
        }.toMap()
        return games.map { game ->
            val comp = byHome[game.home.team.abbr] ?: return@map game
            val status = EspnCommon.toStatus(comp.status)
            if (status == GameStatus.PREVIEW) return@map game
            val away = comp.competitors.side("away")
            val home = comp.competitors.side("home")
            val football = comp.situation?.takeIf { status == GameStatus.LIVE }?.let { s ->
                espnSituation(s, comp.competitors, game.away.team.abbr, game.home.team.abbr)
            }
            game.copy(
                status = status,
                away = game.away.copy(score = away?.score?.toIntOrNull() ?: game.away.score),
                home = game.home.copy(score = home?.score?.toIntOrNull() ?: game.home.score),
                period = espnPeriod(comp.status, status),
                clock = espnClock(comp.status, status),
                situation = football?.let {
                    comp.situation?.downDistanceText
                        ?: listOfNotNull(it.shortDownDistanceText, it.possessionText).joinToString(" at ")
                },
                possessionAbbr = football?.possessionAbbr,
                footballSituation = football,
            )
        }
    }

    private fun List<EspnCompetitor>.side(homeAway: String): EspnCompetitor? =
        firstOrNull { it.homeAway == homeAway }

    private fun isHalftime(status: EspnStatus?): Boolean =
        status?.type?.name?.contains("HALFTIME") == true

    private fun espnPeriod(raw: EspnStatus?, status: GameStatus): String? =
        periodOf(status, raw?.period, isHalftime(raw))

    private fun espnClock(raw: EspnStatus?, status: GameStatus): String? =
        raw?.displayClock?.takeIf { status == GameStatus.LIVE && !isHalftime(raw) }

    /** ESPN names the team in possession by its id; the ball spot comes from the possession text. */
    private fun espnSituation(
        s: EspnSituation,
        competitors: List<EspnCompetitor>,
        awayAbbr: String,
        homeAbbr: String,
    ): FootballSituation {
        val possessor = competitors.firstOrNull { s.possession != null && (it.id ?: it.team?.id) == s.possession }
        val spot = ballSpot(s.possessionText, awayAbbr, homeAbbr)
        return FootballSituation(
            possessionAbbr = nflAbbr(possessor?.team?.abbreviation),
            shortDownDistanceText = s.shortDownDistanceText ?: downText(s.down, s.distance),
            possessionText = s.possessionText,
            isRedZone = s.isRedZone,
            lastPlayText = s.lastPlay?.text,
            ballPosition = spot?.second,
            territoryAbbr = spot?.first,
        )
    }

    // ---- ESPN summary ----

    /** The box score of [gameId] from ESPN's game summary. */
    fun toBoxScore(gameId: String, summary: EspnSummaryResponse): BoxScore {
        val comp = summary.header?.competitions?.firstOrNull()
        val status = EspnCommon.toStatus(comp?.status)
        val awayC = comp?.competitors?.side("away")
        val homeC = comp?.competitors?.side("home")
        val away = teamScore(awayC, status.hasStarted)
        val home = teamScore(homeC, status.hasStarted)
        val players = summary.boxscore?.players.orEmpty()
        val teams = summary.boxscore?.teams.orEmpty()
        val venue = summary.gameInfo?.venue
        return BoxScore(
            gameId = gameId,
            league = League.NFL,
            away = away,
            home = home,
            awayLines = players.forSide(0, away.team.abbr) { it.team }?.toLines().orEmpty(),
            homeLines = players.forSide(1, home.team.abbr) { it.team }?.toLines().orEmpty(),
            linescore = linescore(awayC, homeC, away.score, home.score),
            status = status,
            statusKnown = comp?.status != null,
            period = espnPeriod(comp?.status, status),
            clock = espnClock(comp?.status, status),
            teamStats = TeamGameStats(
                away = teams.forSide(0, away.team.abbr) { it.team }?.statistics.orEmpty().toStatMap(),
                home = teams.forSide(1, home.team.abbr) { it.team }?.statistics.orEmpty().toStatMap(),
            ),
            gameInfo = GameInfo(
                venue = EspnCommon.venueLabel(venue?.fullName, venue?.address?.city),
                startTime = comp?.date,
            ),
            footballSituation = comp?.situation?.takeIf { status == GameStatus.LIVE }?.let { s ->
                espnSituation(s, comp.competitors, away.team.abbr, home.team.abbr)
            },
            events = summary.scoringPlays.mapIndexed { i, play ->
                GameEvent(
                    id = play.id ?: "nfl:$i",
                    league = League.NFL,
                    type = GameEventType.SCORING,
                    period = play.period?.number?.let(::periodLabel).orEmpty(),
                    time = play.clock?.displayValue,
                    teamAbbr = nflAbbr(play.team?.abbreviation),
                    title = play.type?.text ?: "Score",
                    description = play.text,
                    awayScoreAfter = play.awayScore,
                    homeScoreAfter = play.homeScore,
                    isScoringPlay = true,
                )
            },
        )
    }

    private fun teamScore(raw: EspnCompetitor?, started: Boolean): TeamScore {
        val score = raw?.let { EspnCommon.toTeamScore(it, started, NFL_COLOR) }
            ?: TeamScore(EspnCommon.toTeam(null, NFL_COLOR), null)
        return score.copy(team = score.team.copy(abbr = nflAbbr(score.team.abbr) ?: score.team.abbr))
    }

    /** The entry of the team with [abbr]; entries that name no team go by ESPN's order (away first). */
    private fun <T> List<T>.forSide(index: Int, abbr: String, team: (T) -> EspnTeam?): T? =
        firstOrNull { nflAbbr(team(it)?.abbreviation) == abbr }
            ?: getOrNull(index)?.takeIf { team(it)?.abbreviation == null }

    /** Label (else name) → shown value, in ESPN's order. */
    private fun List<EspnStatLine>.toStatMap(): Map<String, String> = mapNotNull { line ->
        val label = line.label ?: line.name ?: return@mapNotNull null
        val value = line.displayValue ?: EspnCommon.intValue(line)?.toString() ?: return@mapNotNull null
        label to value
    }.toMap()

    private fun linescore(away: EspnCompetitor?, home: EspnCompetitor?, awayTotal: Int?, homeTotal: Int?): Linescore? {
        val a = away?.linescores.orEmpty()
        val h = home?.linescores.orEmpty()
        val count = maxOf(a.size, h.size)
        if (count == 0) return null
        val periods = (0 until count).map { i ->
            val n = a.getOrNull(i)?.period ?: h.getOrNull(i)?.period ?: (i + 1)
            LinescorePeriod(periodLabel(n), a.getOrNull(i)?.value?.toInt(), h.getOrNull(i)?.value?.toInt())
        }
        return Linescore(periods, awayTotal, homeTotal)
    }

    /**
     * One line per player, merged over ESPN's categories (passing, rushing, receiving, …) in the
     * order players first appear. Stats line up with the category's keys; "--" reads as null.
     */
    private fun EspnBoxscorePlayers.toLines(): List<PlayerStats> {
        val lines = LinkedHashMap<String, PlayerStats>()
        for (category in statistics) {
            for (row in category.athletes) {
                val athlete = row.athlete ?: continue
                val key = athlete.id ?: athlete.displayName ?: continue
                val line = lines[key] ?: PlayerStats(
                    playerName = athlete.displayName ?: athlete.shortName ?: "—",
                    position = athlete.position?.abbreviation,
                    league = League.NFL,
                    playerId = athlete.id?.toLongOrNull(),
                )
                lines[key] = line.withCategory(category.name, category.keys.zip(row.stats).toMap())
            }
        }
        return lines.values.toList()
    }

    private fun PlayerStats.withCategory(category: String?, s: Map<String, String>): PlayerStats {
        fun int(key: String) = s[key]?.toIntOrNull()
        fun double(key: String) = s[key]?.toDoubleOrNull()
        // "22/33" and "2-14" hold two numbers.
        fun pair(key: String, sep: Char) = s[key]?.split(sep)?.map { it.trim().toIntOrNull() }
        fun plus(a: Int?, b: Int?) = if (a == null && b == null) null else (a ?: 0) + (b ?: 0)
        return when (category) {
            "passing" -> copy(
                passCompletions = pair("completions/passingAttempts", '/')?.getOrNull(0),
                passAttempts = pair("completions/passingAttempts", '/')?.getOrNull(1),
                passYards = int("passingYards"),
                passTds = int("passingTouchdowns"),
                interceptionsThrown = int("interceptions"),
                sacksTaken = pair("sacks-sackYardsLost", '-')?.getOrNull(0),
                passerRating = double("QBRating"),
            )
            "rushing" -> copy(
                carries = int("rushingAttempts"),
                rushYards = int("rushingYards"),
                rushTds = int("rushingTouchdowns"),
                longRush = int("longRushing"),
            )
            "receiving" -> copy(
                receptions = int("receptions"),
                targets = int("receivingTargets"),
                recYards = int("receivingYards"),
                recTds = int("receivingTouchdowns"),
                longReception = int("longReception"),
            )
            "fumbles" -> copy(fumbles = int("fumbles"), fumblesLost = int("fumblesLost"))
            "defensive" -> copy(
                tackles = int("totalTackles"),
                soloTackles = int("soloTackles"),
                sacks = double("sacks"),
                tacklesForLoss = int("tacklesForLoss"),
                passesDefended = int("passesDefended"),
                qbHits = int("QBHits"),
                defensiveTds = int("defensiveTouchdowns"),
            )
            "interceptions" -> copy(
                interceptionsCaught = int("interceptions"),
                interceptionYards = int("interceptionYards"),
            )
            "kicking" -> copy(
                fieldGoalsMade = pair("fieldGoalsMade/fieldGoalAttempts", '/')?.getOrNull(0),
                fieldGoalsAttempted = pair("fieldGoalsMade/fieldGoalAttempts", '/')?.getOrNull(1),
                longFieldGoal = int("longFieldGoalMade"),
                extraPointsMade = pair("extraPointsMade/extraPointAttempts", '/')?.getOrNull(0),
                extraPointsAttempted = pair("extraPointsMade/extraPointAttempts", '/')?.getOrNull(1),
                kickingPoints = int("totalKickingPoints"),
            )
            "punting" -> copy(punts = int("punts"), puntYards = int("puntYards"), puntAverage = double("grossAvgPuntYards"))
            // Kick and punt returns add up into one return line.
            "kickReturns" -> copy(
                returns = plus(returns, int("kickReturns")),
                returnYards = plus(returnYards, int("kickReturnYards")),
                returnTds = plus(returnTds, int("kickReturnTouchdowns")),
            )
            "puntReturns" -> copy(
                returns = plus(returns, int("puntReturns")),
                returnYards = plus(returnYards, int("puntReturnYards")),
                returnTds = plus(returnTds, int("puntReturnTouchdowns")),
            )
            else -> this
        }
    }

    // ---- standings from the season schedule ----

    /**
     * Division tables from the regular-season games of the schedule: every team met there gets a
     * row, and finished games count (a tie as half a win). Rows are ordered by win percentage,
     * then point difference; tables by division name ("AFC East", "AFC North", …).
     */
    fun toStandings(schedule: List<NflScheduleGame>): LeagueStandings {
        class Record(val team: Team, val division: String) {
            var w = 0
            var l = 0
            var t = 0
            var pf = 0
            var pa = 0
            val pct: Double get() = if (w + l + t == 0) 0.0 else (w + t / 2.0) / (w + l + t)
        }
        val records = LinkedHashMap<String, Record>()
        fun record(abbr: String?, dto: NflTeamDto?, name: String?): Record? {
            val a = dto?.abbr ?: abbr ?: return null
            return records.getOrPut(a) { Record(nflTeam(a, dto).copy(fullName = dto?.fullName ?: name ?: a), divisionLabel(dto)) }
        }
        for (game in schedule.filter { it.seasonType == "REG" }) {
            val home = record(game.homeTeamAbbr, game.homeTeam, game.homeDisplayName) ?: continue
            val away = record(game.visitorTeamAbbr, game.visitorTeam, game.visitorDisplayName) ?: continue
            val score = game.score?.takeIf { statusOf(it.phase) == GameStatus.FINAL } ?: continue
            val hp = score.homeTeamScore?.pointTotal ?: continue
            val ap = score.visitorTeamScore?.pointTotal ?: continue
            for ((r, own, other) in listOf(Triple(home, hp, ap), Triple(away, ap, hp))) {
                when {
                    own > other -> r.w++
                    own < other -> r.l++
                    else -> r.t++
                }
                r.pf += own
                r.pa += other
            }
        }
        val groups = records.values.groupBy { it.division }.toSortedMap().map { (division, rows) ->
            StandingsGroup(
                label = division,
                columns = standingsColumns,
                rows = rows.sortedWith(
                    compareByDescending<Record> { it.pct }.thenByDescending { it.pf - it.pa }.thenBy { it.team.abbr },
                ).mapIndexed { i, r ->
                    StandingsRow(
                        rank = i + 1,
                        team = r.team,
                        values = listOf("${r.w}", "${r.l}", "${r.t}", formatPct(r.pct), "${r.pf}", "${r.pa}"),
                    )
                },
            )
        }
        return LeagueStandings(League.NFL, groups)
    }

    /**
     * "AFC East" from the NFL's division code "ACE" ("NCW" is NFC West), or from conference "AFC"
     * and division "East", or from a division already named in full.
     */
    private fun divisionLabel(team: NflTeamDto?): String {
        val conference = team?.conferenceAbbr
        val division = team?.divisionAbbr
        val code = division?.let { Regex("([AN])C([ENSW])").matchEntire(it) }
        return when {
            code != null -> (if (code.groupValues[1] == "A") "AFC " else "NFC ") + divisionNames.getValue(code.groupValues[2])
            division == null -> conference ?: "NFL"
            conference == null || division.startsWith(conference) -> division
            else -> "$conference $division"
        }
    }

    /** 0.75 → ".750", 1.0 → "1.000". */
    private fun formatPct(pct: Double): String {
        val thousandths = (pct * 1000).roundToInt()
        return if (thousandths >= 1000) "1.000" else ".%03d".format(thousandths)
    }
}
