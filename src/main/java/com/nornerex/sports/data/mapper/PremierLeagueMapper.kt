/*
 * Converts Premier League feed responses into the app's shared models. A match becomes a
 * scoreboard game, a list of matches becomes a set of match dates, and a match plus its lineups,
 * events and stats becomes a box score. The first league table becomes standings. On every match
 * path the period string picks the status first, and that status then chooses either a live label
 * and clock or a final-result suffix. For box scores, substitution events are indexed once into a
 * shared context that every player row reads, and event rows are sorted chronologically to build
 * running scores before the list is reversed.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.pl.PlEventsResponse
import com.nornerex.sports.data.api.dto.pl.PlLineupPlayer
import com.nornerex.sports.data.api.dto.pl.PlLineupTeam
import com.nornerex.sports.data.api.dto.pl.PlLineupsResponse
import com.nornerex.sports.data.api.dto.pl.PlMatch
import com.nornerex.sports.data.api.dto.pl.PlMatchTeam
import com.nornerex.sports.data.api.dto.pl.PlPlayerMatchStats
import com.nornerex.sports.data.api.dto.pl.PlStandingsResponse
import com.nornerex.sports.data.api.dto.pl.PlTeamEvents
import com.nornerex.sports.data.api.dto.pl.PlTeamStats
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameEvent
import com.nornerex.sports.data.model.GameEventType
import com.nornerex.sports.data.model.GameInfo
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueSchedule
import com.nornerex.sports.data.model.LeagueStandings
import com.nornerex.sports.data.model.PlayerStats
import com.nornerex.sports.data.model.ScheduleMode
import com.nornerex.sports.data.model.StandingsGroup
import com.nornerex.sports.data.model.StandingsRow
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamGameStats
import com.nornerex.sports.data.model.TeamScore
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

/**
 * Maps Premier League wire models onto the shared UI models:
 * - [PlMatch] → [Game] / [LeagueSchedule] (scoreboard, schedule)
 * - match + lineups + events + team/player stats → [BoxScore]
 * - standings → [LeagueStandings]
 *
 * `period` drives the status and the live period label ("1H", "HT", "2H", "ET", "PENS").
 * Kickoff times arrive as a local datetime plus a time zone name, so the wall time is
 * converted to an absolute [Instant].
 */
object PremierLeagueMapper {

    /**
     * Every team built here, in matches and in standings, gets this colour; no team colour is read
     * from the feed.
     */
    private const val FALLBACK_COLOR = "#10B981"
    /**
     * Used when a match names no time zone or names one that TimeZone.of cannot resolve.
     */
    private val DEFAULT_ZONE = TimeZone.of("Europe/London")

    /** Period order used to sort goal/card/substitution events. */
    private val periodOrder = listOf("firsthalf", "secondhalf", "extrafirsthalf", "extrasecondhalf", "shootout")

    /** Columns for the league table in the standings panel. */
    private val columns = listOf("GP", "W", "D", "L", "GD", "PTS")

    /**
     * The team id is placed directly into the badge file name, so it must be the feed's own team
     * id.
     */
    fun badgeUrl(teamId: String): String =
        "https://resources.premierleague.com/premierleague/badges/100/t$teamId.png"

    // ---- Team / status helpers ----

    private fun team(raw: PlMatchTeam): Team {
        // Fallback chain for the code: the feed's abbreviation, else a code derived from the short
        // name, else from the full name.
        val abbr = raw.abbr ?: SoccerMapper.fallbackCode(raw.shortName ?: raw.name)
        return Team(
            abbr = abbr,
            fullName = raw.name ?: raw.shortName ?: "Unknown",
            logoUrl = badgeUrl(raw.id),
            primaryColor = FALLBACK_COLOR,
        )
    }

    /** Absolute kickoff instant: the match's wall-clock time resolved in its time zone. */
    fun kickoffInstant(match: PlMatch): Instant? {
        // With no kickoff the result is null, which leaves the game's start time empty and drops
        // the match from the schedule.
        val wall = match.kickoff ?: return null
        // An unknown zone id makes TimeZone.of throw; runCatching turns that into null, so the
        // default zone is used instead.
        val zone = match.kickoffTimezoneString
            ?.let { runCatching { TimeZone.of(it) }.getOrNull() }
            ?: DEFAULT_ZONE
        return runCatching {
            // Replacing the space turns a "date time" string into the ISO form that
            // LocalDateTime.parse expects. Any remaining parse failure yields null instead of
            // throwing.
            LocalDateTime.parse(wall.trim().replace(' ', 'T')).toInstant(zone)
        }.getOrNull()
    }

    /**
     * The date depends on the zone passed in, so a late kickoff can fall on the next day in a zone
     * well ahead of the match's own.
     */
    fun kickoffDate(match: PlMatch, zone: TimeZone): LocalDate? =
        kickoffInstant(match)?.toLocalDateTime(zone)?.date

    /**
     * Matching ignores case, and any period not listed here counts as live.
     */
    internal fun toStatus(period: String?): GameStatus = when (period?.lowercase()) {
        // A missing or empty period means the match has not started.
        null, "", "prematch" -> GameStatus.PREVIEW
        "postponed" -> GameStatus.POSTPONED
        "cancelled", "abandoned" -> GameStatus.POSTPONED
        "suspended" -> GameStatus.SUSPENDED
        "fulltime", "postmatch" -> GameStatus.FINAL
        else -> GameStatus.LIVE // firsthalf, halftime, secondhalf, extra*, shootout
    }

    /** Live period label, e.g. "1H", "HT", "ET". */
    private fun livePeriod(period: String?): String = when (period?.lowercase()) {
        "firsthalf" -> "1H"
        "halftime" -> "HT"
        "secondhalf" -> "2H"
        "shootout" -> "PENS"
        else -> if (period?.startsWith("Extra", ignoreCase = true) == true) "ET" else ""
    }

    /** Final-result suffix: "AET" after extra time, "PENS" after a shootout. */
    private fun finalSuffix(resultType: String?): String? = when {
        // A missing result type means no suffix.
        resultType == null -> null
        // Penalties are checked before extra time, so a result type mentioning both yields "PENS",
        // not "AET".
        resultType.lowercase().let { it.contains("pen") || it.contains("shootout") } -> "PENS"
        // Only reached when neither penalties nor a shootout is mentioned.
        resultType.lowercase().let { it.contains("extra") || it.contains("aet") } -> "AET"
        else -> null
    }

    /** Elapsed minutes for a live match, e.g. "67'". */
    private fun liveClock(match: PlMatch): String? {
        // These breaks have no running clock, so no minute label is shown during them.
        when (match.period?.lowercase()) {
            "halftime", "extrahalftime", "shootout" -> return null
        }
        // A missing or non-numeric clock gives no label at all.
        val minute = match.clock?.trim()?.toIntOrNull() ?: return null
        return minuteLabel(match.period, minute)
    }

    /**
     * The clock is a running total, so in stoppage time it counts past the period
     * boundary ("46" in the first half); such minutes are shown as "45+1'".
     */
    internal fun minuteLabel(period: String?, minute: Int): String {
        // Only these four periods have a boundary; other periods show the raw minute.
        val boundary = when (period?.lowercase()) {
            "firsthalf" -> 45
            "secondhalf" -> 90
            "extrafirsthalf" -> 105
            "extrasecondhalf" -> 120
            else -> null
        }
        // Example: first half at 46 gives "45+1'", second half at 93 gives "90+3'", and second
        // half at 60 stays "60'".
        return if (boundary != null && minute > boundary) "$boundary+${minute - boundary}'" else "$minute'"
    }

    /**
     * During breaks the clock is replaced by the minute at which the break starts. The value feeds
     * only the live minutes-played estimate for player rows.
     */
    private fun elapsed(match: PlMatch): Int? = when (match.period?.lowercase()) {
        "halftime" -> 45
        "extrahalftime" -> 105
        else -> match.clock?.trim()?.toIntOrNull()
    }

    // ---- Schedule / scoreboard ----

    fun toGame(match: PlMatch, league: League): Game {
        // Derived once, then reused for the score, period and clock decisions below.
        val status = toStatus(match.period)
        val live = status == GameStatus.LIVE
        // Scores are filled only when the status reports the match has started, otherwise they are
        // null. Live games get a period label and clock; all other statuses get the result suffix
        // and no clock.
        return Game(
            id = match.matchId,
            league = league,
            status = status,
            startTime = kickoffInstant(match),
            away = TeamScore(team(match.awayTeam), if (status.hasStarted) match.awayTeam.score else null),
            home = TeamScore(team(match.homeTeam), if (status.hasStarted) match.homeTeam.score else null),
            period = if (live) livePeriod(match.period) else finalSuffix(match.resultType),
            clock = if (live) liveClock(match) else null,
            venue = match.ground,
        )
    }

    /** Match-day schedule: the set of kickoff dates in [zone]. */
    fun toSchedule(matches: List<PlMatch>, league: League, zone: TimeZone): LeagueSchedule =
        LeagueSchedule(league, ScheduleMode.MATCH_DAYS, matches.mapNotNull { kickoffDate(it, zone) }.toSet())

    // ---- Box score ----

    fun toBoxScore(
        match: PlMatch,
        league: League,
        lineups: PlLineupsResponse?,
        events: PlEventsResponse?,
        teamStats: List<PlTeamStats>,
        playerStats: Map<String, PlPlayerMatchStats>,
    ): BoxScore {
        // Same status rules as toGame, so the scoreboard and the box score agree.
        val status = toStatus(match.period)
        val live = status == GameStatus.LIVE
        // Built once so the team scores and every event's team code use the same abbreviations.
        val home = team(match.homeTeam)
        val away = team(match.awayTeam)

        // Both sides are merged so any event can name any player. On a duplicate id, associateBy
        // keeps the later entry, which is the away side's.
        val lineupPlayers = (lineups?.homeTeam?.players.orEmpty() +
            lineups?.awayTeam?.players.orEmpty()).associateBy { it.id }

        // Substitution timeline (the substitute's entry time / the replaced player's exit time).
        val subs = events?.homeTeam?.subs.orEmpty() + events?.awayTeam?.subs.orEmpty()
        // Keyed by the incoming player and pointing at the player replaced. Substitutions missing
        // either id are left out.
        val replacedBy = subs.mapNotNull { s ->
            val on = s.playerOnId ?: return@mapNotNull null
            val off = s.playerOffId ?: return@mapNotNull null
            on to off
        }.toMap()
        // A key is present even when the time does not parse (its value is then null);
        // toPlayerLines relies on the key alone to count a substitute as used. On duplicate ids
        // the later entry wins.
        val subOnMinute = subs.mapNotNull { s -> s.playerOnId?.let { it to s.time?.toIntOrNull() } }.toMap()
        // Same rule for outgoing players, so a starter who leaves gets an exit minute.
        val subOffMinute = subs.mapNotNull { s -> s.playerOffId?.let { it to s.time?.toIntOrNull() } }.toMap()

        // The live minute is set only for live matches. Otherwise row minutes come solely from the
        // stats sheet.
        val context = LineContext(
            league = league,
            replacedBy = replacedBy,
            subOnMinute = subOnMinute,
            subOffMinute = subOffMinute,
            liveMinute = if (live) elapsed(match) else null,
            playerStats = playerStats,
        )

        // Player lines come from the lineups, so a missing lineup side yields an empty list for
        // that side.
        return BoxScore(
            gameId = match.matchId,
            league = league,
            away = TeamScore(away, if (status.hasStarted) match.awayTeam.score else null),
            home = TeamScore(home, if (status.hasStarted) match.homeTeam.score else null),
            awayLines = toPlayerLines(lineups?.awayTeam, context),
            homeLines = toPlayerLines(lineups?.homeTeam, context),
            status = status,
            period = if (live) livePeriod(match.period) else finalSuffix(match.resultType),
            clock = if (live) liveClock(match) else null,
            teamStats = toTeamStats(teamStats),
            gameInfo = GameInfo(
                venue = match.ground,
                startTime = kickoffInstant(match)?.toString(),
            ),
            events = toEvents(events, home.abbr, away.abbr, lineupPlayers, league),
        )
    }

    /**
     * Player ids needed for player stats: every starter plus every substitute that came on
     * (bench players who never appeared are skipped).
     */
    fun playersToFetch(
        lineups: PlLineupsResponse?,
        events: PlEventsResponse?,
    ): List<String> {
        // formation.lineup holds rows of player ids; flattening them gives every starter.
        val starters = listOfNotNull(lineups?.homeTeam, lineups?.awayTeam)
            .flatMap { team -> team.formation?.lineup.orEmpty().flatten() }
        val cameOn = (events?.homeTeam?.subs.orEmpty() + events?.awayTeam?.subs.orEmpty())
            .mapNotNull { it.playerOnId }
        // distinct keeps the first occurrence, so a player who is both a starter and listed as
        // coming on is requested once.
        return (starters + cameOn).distinct()
    }

    /**
     * Holds the per-match lookups built once in toBoxScore so that every player row reads the same
     * maps.
     */
    private class LineContext(
        val league: League,
        val replacedBy: Map<String, String>,
        val subOnMinute: Map<String, Int?>,
        val subOffMinute: Map<String, Int?>,
        val liveMinute: Int?,
        val playerStats: Map<String, PlPlayerMatchStats>,
    )

    /** Starters in formation order, then the substitutes who came on, in bench order. */
    private fun toPlayerLines(team: PlLineupTeam?, context: LineContext): List<PlayerStats> {
        /**
         * A side with no lineup contributes no rows.
         */
        if (team == null) return emptyList()
        val byId = team.players.associateBy { it.id }
        /**
         * Ids in the formation with no matching player entry are dropped.
         */
        val starters = team.formation?.lineup.orEmpty().flatten().mapNotNull { byId[it] }
        /**
         * Bench ids are kept only if the player appears as an incoming substitute, in either
         * team's events.
         */
        val used = team.formation?.subs.orEmpty()
            .filter { context.subOnMinute.containsKey(it) }
            .mapNotNull { byId[it] }
        /**
         * Starters come first, then used substitutes, each group in the formation's order.
         */
        return (starters.map { toPlayerLine(it, isStarter = true, context) } +
            used.map { toPlayerLine(it, isStarter = false, context) })
    }

    /** One player row. */
    private fun toPlayerLine(player: PlLineupPlayer, isStarter: Boolean, context: LineContext): PlayerStats {
        // Looked up by player id. With no sheet, the counting stats below come out null rather
        // than zero.
        val sheet = context.playerStats[player.id]?.stats
        // subPosition is used only when the main position is missing or unrecognised.
        val pos = positionCode(player.position) ?: positionCode(player.subPosition)
        val onAt = context.subOnMinute[player.id]
        val offAt = context.subOffMinute[player.id]
        // Minutes on the pitch while the match is live, derived from the entry/exit minutes.
        val liveMinutes: Int? = when {
            // Not live (or no usable elapsed minute), so there is no estimate.
            context.liveMinute == null -> null
            // A starter plays from minute 0 until exit or the current minute: live at 67 and never
            // subbed gives 67.
            isStarter -> (offAt ?: context.liveMinute).coerceAtLeast(0)
            // A substitute on at 60 with live minute 67 gives 7; on at 60 and off at 80 gives 20.
            onAt != null -> ((offAt ?: context.liveMinute) - onAt).coerceAtLeast(0)
            else -> null
        }
        // Prefer `minsPlayed` from the stats sheet; fall back to the live estimate.
        val minutes = sheet?.get("minsPlayed").asDouble()?.toInt() ?: liveMinutes

        // Goalkeeper inputs: saves, goals conceded and expected goals on target faced.
        val saves = sheet.int("saves")
        // With a sheet present, a missing key reads as 0 through num.
        val conceded = sheet.int("goalsConceded")
        // Read directly, not through num, so a missing key stays null and no goals-prevented value
        // is produced.
        val xgotFaced = sheet?.get("expectedGoalsOnTargetConceded").asDouble()

        // Minute fields are rendered with an apostrophe, so 67 becomes "67'".
        return PlayerStats(
            playerName = displayName(player),
            position = pos,
            league = context.league,
            playerId = player.id.toLongOrNull(),
            minutes = minutes?.let { "$it'" },
            goals = sheet.int("goals"),
            assists = sheet.int("goalAssist"),
            shots = sheet.int("totalScoringAtt"),
            shotsOnTarget = sheet.int("ontargetScoringAtt"),
            passesCompleted = sheet.int("accuratePass"),
            passesAttempted = sheet.int("totalPass"),
            chancesCreated = sheet.int("totalAttAssist"),
            saves = saves,
            shotsAgainst = if (saves != null && conceded != null) saves + conceded else null,
            goalsAgainst = conceded,
            fouls = sheet.int("fouls"),
            isStarter = isStarter,
            subbedOn = onAt != null,
            subbedOff = offAt != null,
            subbedInForPlayerId = context.replacedBy[player.id]?.toLongOrNull(),
            subOnMinute = onAt?.let { "$it'" },
            subOffMinute = offAt?.let { "$it'" },
            expectedGoals = sheet.num("expectedGoals"),
            expectedAssists = sheet.num("expectedAssists"),
            touches = sheet.int("touches"),
            defensiveContributions = sheet?.let { defcon(it, pos) },
            tackles = sheet.int("totalTackle"),
            blocks = sheet.int("outfielderBlock"),
            interceptions = sheet.int("interception"),
            clearances = sheet.int("totalClearance"),
            recoveries = sheet.int("ballRecovery"),
            duelsWon = sheet.int("duelWon"),
            duelsLost = sheet.int("duelLost"),
            aerialsWon = sheet.int("aerialWon"),
            aerialsAttempted = sheet?.let {
                (it.int("aerialWon") ?: 0) + (it.int("aerialLost") ?: 0)
            },
            dribblesCompleted = sheet.int("wonContest"),
            dribblesAttempted = sheet.int("totalContest"),
            longBallsCompleted = sheet.int("accurateLongBalls"),
            longBallsAttempted = sheet.int("totalLongBalls"),
            wasFouled = sheet.int("wasFouled"),
            goalsPrevented = if (pos == "GK" && xgotFaced != null) {
                // Example: a goalkeeper facing 1.8 expected goals on target who concedes 1 gets
                // 0.8.
                xgotFaced - (conceded ?: 0)
            } else null,
        )
    }

    /** A stat from a player's sheet; 0 when the sheet exists but lacks the key, null without a sheet. */
    private fun Map<String, JsonElement>?.num(key: String): Double? =
        this?.get(key).asDouble() ?: if (this != null) 0.0 else null

    /**
     * Truncates toward zero, so 2.9 becomes 2.
     */
    private fun Map<String, JsonElement>?.int(key: String): Int? = num(key)?.toInt()

    /** One stat as a whole number, 0 when missing. */
    private fun defconCount(stats: Map<String, kotlinx.serialization.json.JsonElement>, key: String): Int =
        stats[key]?.asDouble()?.toInt() ?: 0

    /**
     * Defensive contributions: clearances, blocks, interceptions and tackles, plus ball
     * recoveries for midfielders and forwards; null for other positions.
     */
    internal fun defcon(
        stats: Map<String, kotlinx.serialization.json.JsonElement>,
        position: String?,
    ): Int? {
        // Missing keys count as 0, so a defender with an empty sheet gets 0, not null.
        val base = defconCount(stats, "totalClearance") + defconCount(stats, "outfielderBlock") +
            defconCount(stats, "interception") + defconCount(stats, "totalTackle")
        // Example: 4 clearances, 1 block, 2 interceptions and 3 tackles give 10 for a defender; a
        // midfielder with 5 recoveries gets 15. Goalkeepers and unknown positions get null.
        return when (position) {
            "DF" -> base
            "MF", "FW" -> base + defconCount(stats, "ballRecovery")
            else -> null
        }
    }
    /**
     * Matching ignores case. Any other value gives null, which in turn makes defcon null.
     */
    private fun positionCode(position: String?): String? = when (position?.lowercase()) {
        "goalkeeper" -> "GK"
        "defender" -> "DF"
        "midfielder" -> "MF"
        "forward" -> "FW"
        else -> null
    }

    private fun displayName(p: PlLineupPlayer): String {
        // A blank known name is skipped in favour of the first and last names.
        p.knownName?.takeIf { it.isNotBlank() }?.let { return it }
        // Missing name parts are dropped, so a lone last name is used on its own.
        val full = listOfNotNull(p.firstName, p.lastName).joinToString(" ")
        // With no name parts at all, the joined string is empty and the dash is shown instead.
        return full.ifBlank { "—" }
    }

    /**
     * Only primitives count. doubleOrNull parses the primitive's content, so a quoted number reads
     * as a number too.
     */
    private fun kotlinx.serialization.json.JsonElement?.asDouble(): Double? =
        (this as? JsonPrimitive)?.doubleOrNull

    // ---- Team stats (POSS% / SHOTS / CORNERS / …) ----

    /**
     * Per-side team stats, formatted under the labels the stats panel shows.
     * Null when there are no stats for either side.
     */
    fun toTeamStats(stats: List<PlTeamStats>): TeamGameStats? {
        // An empty list and a list with no "Home" or "Away" entry both end in null.
        if (stats.isEmpty()) return null
        val home = teamStatsSide(stats, "Home")
        val away = teamStatsSide(stats, "Away")
        if (home.isEmpty() && away.isEmpty()) return null
        return TeamGameStats(away = away, home = home)
    }

    private fun teamStatsSide(stats: List<PlTeamStats>, side: String): Map<String, String> {
        // Takes the first entry whose side matches, ignoring case. With no such entry, the side
        // gets an empty map.
        val s = stats.firstOrNull { it.side.equals(side, ignoreCase = true) }?.stats ?: return emptyMap()
        // Insertion order is kept, and it becomes the display order in the stats panel.
        val out = LinkedHashMap<String, String>()

        // A missing key gives null, so that label is left out instead of showing 0.
        fun num(key: String): Double? = teamStatsValue(s, key)

        num("possessionPercentage")?.let { out["POSS %"] = trimNumber(it) }
        // Expected goals always shows two decimals, unlike the other values, which go through
        // trimNumber.
        num("expectedGoals")?.let { out["xG"] = "%.2f".format(it) }
        num("totalScoringAtt")?.let { out["SHOTS"] = trimNumber(it) }
        num("ontargetScoringAtt")?.let { out["ON TARGET"] = trimNumber(it) }
        num("bigChanceCreated")?.let { out["BIG CHANCES"] = trimNumber(it) }
        val passes = num("accuratePass")
        val attempts = num("totalPass")
        // Shown only when both counts exist, as "completed/attempted".
        if (passes != null && attempts != null) {
            out["PASSES"] = "${trimNumber(passes)}/${trimNumber(attempts)}"
        }
        num("cornerTaken")?.let { out["CORNERS"] = trimNumber(it) }
        num("totalOffside")?.let { out["OFFSIDES"] = trimNumber(it) }
        num("fkFoulLost")?.let { out["FOULS"] = trimNumber(it) }
        num("totalYelCard")?.let { out["YELLOW CARDS"] = trimNumber(it) }
        num("totalRedCard")?.let { out["RED CARDS"] = trimNumber(it) }
        num("saves")?.let { out["SAVES"] = trimNumber(it) }
        return out
    }

    private fun teamStatsValue(
        s: Map<String, kotlinx.serialization.json.JsonElement>,
        key: String,
    ): Double? = s[key].asDouble()

    /**
     * Whole numbers lose the decimal part (54.0 becomes "54"); others keep one decimal (12.34
     * becomes "12.3").
     */
    private fun trimNumber(v: Double): String =
        if (v == Math.floor(v)) v.toLong().toString() else "%.1f".format(v)

    // ---- Match events timeline ----

    private fun periodLabel(period: String?): String = when (period?.lowercase()) {
        "firsthalf" -> "1H"
        "secondhalf" -> "2H"
        "shootout" -> "PENS"
        else -> if (period?.startsWith("Extra", ignoreCase = true) == true) "ET" else "—"
    }

    /**
     * An unknown or missing player id shows as a dash.
     */
    private fun eventName(players: Map<String, PlLineupPlayer>, id: String?): String =
        id?.let { players[it] }?.let { displayName(it) } ?: "—"

    private fun eventKey(period: String?, time: String?): Pair<Int, Int> {
        // Periods not in periodOrder get 9, so they sort after all known periods.
        val p = periodOrder.indexOf(period?.lowercase()).takeIf { it >= 0 } ?: 9
        // A non-numeric time sorts as minute 0. Example: second half, minute 67 gives the key (1,
        // 67).
        val t = time?.toIntOrNull() ?: 0
        return p to t
    }

    /**
     * A non-numeric time gives no label.
     */
    private fun eventLabel(period: String?, time: String?): String? =
        time?.toIntOrNull()?.let { minuteLabel(period, it) }

    /**
     * Building is deferred so the score after each goal can be supplied once the events are in
     * chronological order.
     */
    private data class RawEvent(val sortKey: Pair<Int, Int>, val isHome: Boolean, val build: (home: Int, away: Int) -> GameEvent)

    /** All match events (goals, cards, substitutions), newest first. */
    private fun toEvents(
        events: PlEventsResponse?,
        homeAbbr: String,
        awayAbbr: String,
        players: Map<String, PlLineupPlayer>,
        league: League,
    ): List<GameEvent> {
        /**
         * No events response means an empty timeline.
         */
        if (events == null) return emptyList()
        val raw = buildList {
            // A local function so it can append to the buildList receiver for each team in turn.
            fun addTeamEvents(abbr: String, isHome: Boolean, teamEvents: PlTeamEvents?) {
                teamEvents?.goals.orEmpty().forEachIndexed { i, g ->
                    val tag = when {
                        // Own goals are checked before penalties, so a goal type mentioning both
                        // is tagged "(OG)".
                        g.goalType?.contains("own", true) == true -> " (OG)"
                        g.goalType?.contains("pen", true) == true -> " (Pen)"
                        else -> ""
                    }
                    // The id uses the goal's index within its own team's goal list; cards and
                    // substitutions follow the same scheme.
                    add(RawEvent(eventKey(g.period, g.time), isHome) { home, away ->
                        GameEvent(
                            id = "${league.name}:goal:$abbr:$i",
                            league = league,
                            type = GameEventType.SCORING,
                            period = periodLabel(g.period),
                            time = eventLabel(g.period, g.time),
                            teamAbbr = abbr,
                            title = "Goal: ${eventName(players, g.playerId)}$tag",
                            description = g.assistPlayerId?.let { "Assist: ${eventName(players, it)}" },
                            awayScoreAfter = away,
                            homeScoreAfter = home,
                            isScoringPlay = true,
                        )
                    })
                }
                // Cards are given the PENALTY event type.
                teamEvents?.cards.orEmpty().forEachIndexed { i, c ->
                    add(RawEvent(eventKey(c.period, c.time), isHome) { _, _ ->
                        GameEvent(
                            id = "${league.name}:card:$abbr:$i",
                            league = league,
                            type = GameEventType.PENALTY,
                            period = periodLabel(c.period),
                            time = eventLabel(c.period, c.time),
                            teamAbbr = abbr,
                            title = "${cardLabel(c.type)}: ${eventName(players, c.playerId)}",
                        )
                    })
                }
                // The substitution title names the incoming player first.
                teamEvents?.subs.orEmpty().forEachIndexed { i, s ->
                    add(RawEvent(eventKey(s.period, s.time), isHome) { _, _ ->
                        GameEvent(
                            id = "${league.name}:sub:$abbr:$i",
                            league = league,
                            type = GameEventType.SUBSTITUTION,
                            period = periodLabel(s.period),
                            time = eventLabel(s.period, s.time),
                            teamAbbr = abbr,
                            title = "${eventName(players, s.playerOnId)} replaces ${eventName(players, s.playerOffId)}",
                        )
                    })
                }
            }
            // Home events are added first. sortedWith is stable, so events with equal keys keep
            // this order: home goals, cards and substitutions, then the away side's.
            addTeamEvents(homeAbbr, true, events.homeTeam)
            addTeamEvents(awayAbbr, false, events.awayTeam)
        }
        /**
         * Running totals updated as goals are replayed in order.
         */
        var home = 0
        var away = 0
        /**
         * Events are sorted by period order, then minute. Scores accumulate in that chronological
         * order before the list is reversed. Example: a home goal at 10' and an away goal at 30'
         * get 1-0 and 1-1, and the 1-1 goal is shown first.
         */
        return raw.sortedWith(compareBy({ it.sortKey.first }, { it.sortKey.second }))
            .map { e ->
                val withScore = e.build(home, away)
                // A goal is credited to the side whose event list holds it. The incremented score
                // is copied in after building, so each goal carries the score including itself.
                if (withScore.type == GameEventType.SCORING) {
                    if (e.isHome) home++ else away++
                    withScore.copy(awayScoreAfter = away, homeScoreAfter = home)
                } else withScore
            }
            .asReversed() // newest first
    }

    /**
     * Unknown types show as "<type> Card", and a missing type as "Card".
     */
    private fun cardLabel(type: String?): String = when (type?.lowercase()) {
        "yellow" -> "Yellow Card"
        "red" -> "Red Card"
        "secondyellow", "yellowred" -> "Second Yellow"
        "straightred" -> "Red Card"
        else -> type?.let { "$it Card" } ?: "Card"
    }

    // ---- Standings ----

    fun toStandings(response: PlStandingsResponse, league: League): LeagueStandings {
        // Only the first table is used; any further tables are ignored.
        val entries = response.tables.firstOrNull()?.entries.orEmpty()
        if (entries.isEmpty()) return LeagueStandings(league, emptyList())

        val rows = entries.map { e ->
            val o = e.overall
            // Example: 40 for and 25 against gives 15, shown as "+15". Zero shows as "0" and
            // negatives keep their minus sign. If either count is missing, a dash is shown.
            val gd = if (o?.goalsFor != null && o.goalsAgainst != null) o.goalsFor - o.goalsAgainst else null
            // The table uses the short name as the team code, with no derived fallback as in
            // team().
            StandingsRow(
                rank = o?.position,
                team = Team(
                    abbr = e.team.shortName ?: e.team.name ?: "—",
                    fullName = e.team.name ?: "—",
                    logoUrl = badgeUrl(e.team.id),
                    primaryColor = FALLBACK_COLOR,
                ),
                values = listOf(
                    stat(o?.played),
                    stat(o?.won),
                    stat(o?.drawn),
                    stat(o?.lost),
                    gd?.let { if (it > 0) "+$it" else "$it" } ?: "—",
                    stat(o?.points),
                ),
            )
        }.sortedBy { it.rank ?: Int.MAX_VALUE }

        // The value list is built in the same order as the columns: played, won, drawn, lost, goal
        // difference, points.
        return LeagueStandings(league, listOf(StandingsGroup("Table", columns, rows)))
    }

    /**
     * A missing value shows as a dash.
     */
    private fun stat(value: Int?): String = value?.toString() ?: "—"
}
