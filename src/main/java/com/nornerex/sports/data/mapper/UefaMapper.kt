/*
 * Turns UEFA API DTOs into the app's model: games, match-day schedules, box scores with player
 * lines, team stat tables, event feeds and standings. toBoxScore is the main path. It derives the
 * status, builds substitution lookups from the events and works out the live minute. It bundles
 * these with the reduced per-player stat maps into a LineContext, which the player-line builders
 * read. Callers must pass playerStats already reduced by reducePlayerStats, because the line
 * builders read only the metric names it keeps. The object keeps no mutable state; its only shared
 * values are fixed lookups such as playerKeys, columns and the fallback colour.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.uefa.UefaEvent
import com.nornerex.sports.data.api.dto.uefa.UefaLineupEntry
import com.nornerex.sports.data.api.dto.uefa.UefaLineupTeam
import com.nornerex.sports.data.api.dto.uefa.UefaLineupsResponse
import com.nornerex.sports.data.api.dto.uefa.UefaMatch
import com.nornerex.sports.data.api.dto.uefa.UefaMatchday
import com.nornerex.sports.data.api.dto.uefa.UefaPlayerStatistics
import com.nornerex.sports.data.api.dto.uefa.UefaStandingsGroup
import com.nornerex.sports.data.api.dto.uefa.UefaStat
import com.nornerex.sports.data.api.dto.uefa.UefaTeam
import com.nornerex.sports.data.api.dto.uefa.UefaTeamStatistics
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

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull

import kotlin.math.floor

/**
 * Pure transforms from UEFA DTOs to the canonical model.
 *
 * Scores come from `score.total`, falling back to `score.regular`.
 */
internal object UefaMapper {

    /**
     * Builds a display Team. A null or blank teamCode falls back to SoccerMapper.fallbackCode on
     * the international name, a missing name becomes "Unknown", and a missing logo URL is built
     * from the team id. Every team gets FALLBACK_COLOR.
     */
    private fun team(t: UefaTeam): Team {
        val abbr = t.teamCode?.takeIf { it.isNotBlank() } ?: SoccerMapper.fallbackCode(t.internationalName)
        val name = t.internationalName ?: "Unknown"
        val logo = t.logoUrl ?: "https://img.uefa.com/imgml/TP/teams/logos/70x70/${t.id}.png"
        return Team(abbr = abbr, fullName = name, logoUrl = logo, primaryColor = FALLBACK_COLOR)
    }

    /**
     * Returns null for null or blank input and for text that fails both parse attempts, so callers
     * treat the start time as unknown rather than failing. Strict ISO-8601 is tried first; only a
     * trailing four-digit offset is rewritten, so "T20:00:00+0200" is retried as
     * "T20:00:00+02:00".
     */
    internal fun parseInstant(raw: String?): Instant? {
        if (raw.isNullOrBlank()) return null
        return runCatching { Instant.parse(raw) }.getOrElse {
            // Normalize a "+0200"-style offset to ISO-8601 ("+02:00") before parsing.
            val fixed = raw.replace(Regex("([+-]\\d{2})(\\d{2})$")) { "${it.groupValues[1]}:${it.groupValues[2]}" }
            runCatching { Instant.parse(fixed) }.getOrNull()
        }
    }

    /**
     * Null when kickOffTime, its dateTime or the parse is missing, so Game.startTime may be null.
     */
    fun kickoff(match: UefaMatch): Instant? = parseInstant(match.kickOffTime?.dateTime)

    /**
     * Exact "LIVE" and "FINISHED" are matched case-insensitively before any substring rules, so a
     * value like "LIVE" never reaches the postponement checks.
     */
    internal fun toStatus(status: String?): GameStatus = when (status?.uppercase()) {
        "LIVE" -> GameStatus.LIVE
        "FINISHED" -> GameStatus.FINAL
        else -> {
            // Null becomes the empty string and falls through to PREVIEW. For example "POSTPONED"
            // or "CANCELLED" map to POSTPONED, "SUSPENDED" maps to SUSPENDED, and any unrecognised
            // value is treated as not yet started.
            val s = status?.uppercase().orEmpty()
            when {
                s.contains("POSTPON") || s.contains("CANCEL") || s.contains("ABANDON") -> GameStatus.POSTPONED
                s.contains("SUSPEND") || s.contains("INTERRUPT") -> GameStatus.SUSPENDED
                else -> GameStatus.PREVIEW
            }
        }
    }

    /** Period label for a live match, derived from the playing phase/minute. */
    private fun livePeriod(m: UefaMatch): String {
        val phase = m.phase?.uppercase().orEmpty()
        // Order matters: penalties and breaks are checked before "EXTRA", so a phase holding both
        // "EXTRA" and "BREAK" reads as "HT", not "ET".
        return when {
            phase.contains("PENALT") -> "PENS"
            phase.contains("BREAK") || phase.contains("HALF_TIME") -> "HT"
            phase.contains("EXTRA") -> "ET"
            phase == "FIRST_HALF" -> "1H"
            phase == "SECOND_HALF" -> "2H"
            else -> {
                // Fallback when the phase is unrecognised, using only the normal minute: 30 gives
                // "1H", 46 gives "2H", 95 gives "ET". Injury time is ignored here, so 45+3 stays
                // "1H". With no minute the label is empty.
                val n = m.minute?.normal
                if (n == null) "" else if (n in 0..45) "1H" else if (n in 46..90) "2H" else "ET"
            }
        }
    }

    /** Clock for a live match: "47'" or "90+2'"; null at half time / penalties. */
    private fun liveClock(m: UefaMatch): String? {
        // The period is computed first because half time and penalties show no running clock even
        // when a minute is present.
        val p = livePeriod(m)
        if (p == "HT" || p == "PENS") return null
        val normal = m.minute?.normal ?: return null
        // A missing or zero injury minute gives the plain form, e.g. normal 47 gives "47'", while
        // normal 90 with injury 2 gives "90+2'".
        val injury = m.minute?.injury ?: 0
        return if (injury > 0) "$normal+$injury'" else "$normal'"
    }

    /**
     * Applied to every non-live game, so it yields null unless the winner reason mentions
     * penalties ("PENS") or extra time ("AET").
     */
    private fun finalSuffix(m: UefaMatch): String? {
        val reason = m.winner?.match?.reason?.uppercase().orEmpty()
        return when {
            reason.contains("PENALT") -> "PENS"
            reason.contains("EXTRA") -> "AET"
            else -> null
        }
    }

    /**
     * Produces the scoreboard row. Scores are shown only when status.hasStarted is true: a started
     * game with no score data shows 0, and a game that has not started has null scores. Period and
     * clock come from the live helpers only while LIVE; otherwise period is the final suffix and
     * clock is null.
     */
    fun toGame(match: UefaMatch, league: League): Game {
        val status = toStatus(match.status)
        val isLive = status == GameStatus.LIVE
        // The total score is preferred and the regular-time score is the fallback, so a match
        // decided in extra time shows its full result.
        val total = match.score?.total ?: match.score?.regular
        return Game(
            id = match.id,
            league = league,
            status = status,
            startTime = kickoff(match),
            away = TeamScore(team(match.awayTeam), total?.away.takeIf { status.hasStarted } ?: if (status.hasStarted) 0 else null),
            home = TeamScore(team(match.homeTeam), total?.home.takeIf { status.hasStarted } ?: if (status.hasStarted) 0 else null),
            period = if (isLive) livePeriod(match) else finalSuffix(match),
            clock = if (isLive) liveClock(match) else null,
            venue = match.stadium?.translations?.let { it.officialName["EN"] ?: it.name["EN"] },
        )
    }

    /**
     * Collects every local calendar day touched by a matchday, in the given zone. An evening
     * kickoff in one zone can therefore land on the next day in another. The linked set drops days
     * shared by overlapping matchdays while keeping first-seen order.
     */
    fun toSchedule(matchdays: List<UefaMatchday>, league: League, zone: TimeZone): LeagueSchedule {
        val dates = linkedSetOf<LocalDate>()
        for (md in matchdays) {
            // A matchday without a parseable start date is skipped. A missing end date makes it a
            // single day.
            val start = parseInstant(md.dateFrom)?.toLocalDateTime(zone)?.date ?: continue
            val end = parseInstant(md.dateTo)?.toLocalDateTime(zone)?.date ?: start
            // A matchday can span several days; include each (at most 10).
            var d = start
            // Caps each matchday at 10 days: a range spanning 14 days contributes only its first
            // 10, and an end before the start contributes none.
            var guard = 0
            while (d <= end && guard < 10) { dates.add(d); d = d.plus(DatePeriod(days = 1)); guard++ }
        }
        // The dates are given in match-day mode, in the order they were first found.
        return LeagueSchedule(league, ScheduleMode.MATCH_DAYS, dates)
    }

    /** Maps a UEFA match with its lineups, events and statistics into a box score. */
    fun toBoxScore(
        match: UefaMatch,
        league: League,
        lineups: UefaLineupsResponse?,
        events: List<UefaEvent>,
        teamStats: List<UefaTeamStatistics>,
        /** Per-player aggregate totals from the statistics tuples, keyed by
         *  player id then metric name (reduced further down to [PlayerStats]). */
        playerStats: Map<String, Map<String, Double>>,
    ): BoxScore {
        // Status, team headers and score fallback follow the same rules as toGame, so the box
        // score and the scoreboard row agree.
        val status = toStatus(match.status)
        val isLive = status == GameStatus.LIVE
        val homeTeam = team(match.homeTeam)
        val awayTeam = team(match.awayTeam)
        val total = match.score?.total ?: match.score?.regular

        // Substitution maps: playerIn→playerOut, playerIn→minute, playerOut→minute.
        val subs = events.filter { it.type.equals("SUBSTITUTION", ignoreCase = true) }
        // The secondary actor is the player coming on and the primary actor the one going off.
        // Events missing either id are dropped, and a repeated incoming id keeps its last pairing.
        val subInOut = subs.mapNotNull { e ->
            val pin = e.secondaryActor?.person?.id
            val pout = e.primaryActor?.person?.id
            if (pin != null && pout != null) pin to pout else null
        }.toMap()
        // Minutes may be null when an event has no time. Any entry, even a null minute, still
        // marks the player as having come on for toPlayerLines.
        val subOnMinute: Map<String, Int?> = subs.mapNotNull { e ->
            e.secondaryActor?.person?.id?.let { it to e.time?.minute }
        }.toMap()
        val subOffMinute: Map<String, Int?> = subs.mapNotNull { e ->
            e.primaryActor?.person?.id?.let { it to e.time?.minute }
        }.toMap()

        // Live minute for playing-time estimates: 45 at half time, otherwise normal plus injury
        // (90+3 gives 93). It is null when not live or when the minute is missing.
        val liveMin = if (isLive) (if (livePeriod(match) == "HT") 45 else match.minute?.normal?.plus(match.minute?.injury ?: 0)) else null
        // Bundles the per-match lookups so each player line reads them without recomputing.
        val ctx = LineContext(league, subInOut, subOnMinute, subOffMinute, liveMin, playerStats)

        // The venue joins stadium and city names as "Stadium, City" and becomes null when both are
        // missing. startTime keeps the raw kickoff text, not the parsed instant.
        return BoxScore(
            gameId = match.id,
            league = league,
            away = TeamScore(awayTeam, total?.away.takeIf { status.hasStarted } ?: if (status.hasStarted) 0 else null),
            home = TeamScore(homeTeam, total?.home.takeIf { status.hasStarted } ?: if (status.hasStarted) 0 else null),
            awayLines = toPlayerLines(lineups?.awayTeam, ctx),
            homeLines = toPlayerLines(lineups?.homeTeam, ctx),
            status = status,
            period = if (isLive) livePeriod(match) else finalSuffix(match),
            clock = if (isLive) liveClock(match) else null,
            teamStats = toTeamStats(teamStats, match.homeTeam.id, match.awayTeam.id),
            gameInfo = GameInfo(
                venue = listOfNotNull(
                    match.stadium?.translations?.let { it.officialName["EN"] ?: it.name["EN"] },
                    match.stadium?.city?.translations?.name?.get("EN"),
                ).joinToString(", ").takeIf { it.isNotBlank() },
                startTime = match.kickOffTime?.dateTime,
            ),
            events = toEvents(events, match, homeTeam.abbr, awayTeam.abbr, league),
        )
    }

    /**
     * Keys by stat name; if a name repeats, the later tuple's value wins.
     */
    private fun toValueMap(stats: List<UefaStat>): Map<String, JsonElement> =
        stats.associate { it.name to it.value }

    /** Statistics tuples we surface as per-player aggregates. */
    private val playerKeys = setOf(
        "played_time", "minutes_played_official",
        "goals", "assists",
        "attempts", "attempts_on_target", "passes_completed", "passes_attempted",
        "chance_created", "key_passes",
        "saves", "goals_conceded", "total_ball_touches",
        "tackles", "blocked", "clearance_completed", "recovered_ball",
        "dribbling_successful", "dribbling", "passes_long_completed", "passes_long_attempted",
        "fouls_committed", "fouls_suffered",
        "distance_covered", "top_speed",
    )

    /** Reduce raw player statistics tuples to a small dict per player
     *  (name → numeric value), keeping only the metrics we render. */
    fun reducePlayerStats(raw: List<UefaPlayerStatistics>): Map<String, Map<String, Double>> =
        raw.mapNotNull { p ->
            val id = p.playerId ?: return@mapNotNull null
            // Keeps only names in playerKeys whose value is a JSON primitive readable as a number.
            // Numeric text such as "12" becomes 12.0, and anything else is skipped. Players
            // without an id are dropped entirely.
            val map = p.statistics.mapNotNull { s ->
                if (s.name !in playerKeys) return@mapNotNull null
                val prim = s.value as? JsonPrimitive ?: return@mapNotNull null
                val v = prim.doubleOrNull ?: prim.content.toDoubleOrNull() ?: return@mapNotNull null
                s.name to v
            }.toMap()
            // A player with no usable metrics still gets an empty map. A repeated player id keeps
            // the last one.
            id to map
        }.toMap()

    private fun toPlayerLines(lineup: UefaLineupTeam?, ctx: LineContext): List<PlayerStats> {
        // With no lineup for a side, that side has no player lines.
        if (lineup == null) return emptyList()
        // Bench players only matter when they actually played (came on):
        // having a subOnMinute is the cleanest "they appeared" signal.
        val benchUsed = lineup.bench.filter { ctx.subOnMinute.containsKey(it.player?.id) }
        // Starters come first in lineup order, followed by used bench players. A bench entry
        // without a player id is never treated as used.
        return lineup.field.map { toPlayerLine(it, starter = true, ctx) } +
            benchUsed.map { toPlayerLine(it, starter = false, ctx) }
    }

    private fun toPlayerLine(lp: UefaLineupEntry, starter: Boolean, ctx: LineContext): PlayerStats {
        // A missing id falls back to the empty string for map lookups, and playerId becomes null
        // through toLongOrNull.
        val id = lp.player?.id ?: ""
        val raw = ctx.stats[id]
        // Only use the stat sheet when it carries a playing-time entry.
        val sheet = raw?.takeIf {
            // Without a playing-time entry the whole sheet is discarded, so every stat on the line
            // is null, not just the minutes.
            it["played_time"] != null || it["minutes_played_official"] != null
        }
        val subIn = ctx.subOnMinute[id]
        val subOut = ctx.subOffMinute[id]
        val liveMin = ctx.liveMinute
        // Live: starter is on until subOut (or the current live minute).
        // Bench sub: from subIn to subOut (or the current live minute).
        val minutesPlayed: Int? = when {
            // Outside live play this is null, so the minutes text relies only on
            // minutes_played_official. For a bench player who came on at 60 with the live minute
            // at 75, the result is 15. A bench player with no sub-on minute gets null.
            liveMin == null -> null
            // A starter's minutes run from kickoff: subbed off at 70 gives 70; still on with live
            // minute 93 gives 93. For a bench player who came on at 60 and went off at 85, the
            // result is 25.
            starter -> (subOut ?: liveMin).coerceAtLeast(0)
            else -> subIn?.let { (subOut ?: liveMin) - it }?.coerceAtLeast(0)
        }
        // Map.int truncates toward zero, so a stored 2.9 reads as 2. Shots against need both
        // values: 3 saves and 1 conceded give 4, and a missing value gives null.
        val saves = sheet.int("saves")
        val conceded = sheet.int("goals_conceded")
        return PlayerStats(
            playerName = lp.player?.internationalName ?: lp.player?.clubShirtName ?: "—",
            position = positionCode(lp.type ?: lp.player?.fieldPosition),
            league = ctx.league,
            playerId = id.toLongOrNull(),
            minutes = (sheet.int("minutes_played_official") ?: minutesPlayed)?.let { "$it'" },
            goals = sheet.int("goals"),
            assists = sheet.int("assists"),
            shotsOnTarget = sheet.int("attempts_on_target"),
            shots = sheet.int("attempts"),
            passesCompleted = sheet.int("passes_completed"),
            passesAttempted = sheet.int("passes_attempted"),
            chancesCreated = sheet.int("chance_created") ?: sheet.int("key_passes"),
            // Goalkeepers: shots against = saves + goals conceded.
            saves = saves,
            shotsAgainst = if (saves != null && conceded != null) saves + conceded else null,
            goalsAgainst = conceded,
            fouls = sheet.int("fouls_committed"),
            wasFouled = sheet.int("fouls_suffered"),
            isStarter = starter,
            subbedOn = subIn != null,
            subbedOff = subOut != null,
            subbedInForPlayerId = ctx.replacedBy[id]?.toLongOrNull(),
            subOnMinute = subIn?.let { "$it'" },
            subOffMinute = subOut?.let { "$it'" },
            // Defence row.
            tackles = sheet.int("tackles"),
            touches = sheet.int("total_ball_touches"),
            blocks = sheet.int("blocked"),
            clearances = sheet.int("clearance_completed"),
            recoveries = sheet.int("recovered_ball"),
            // Possession row.
            dribblesCompleted = sheet.int("dribbling_successful"),
            dribblesAttempted = sheet.int("dribbling"),
            longBallsCompleted = sheet.int("passes_long_completed"),
            longBallsAttempted = sheet.int("passes_long_attempted"),
            distanceKm = sheet.double("distance_covered"),
            topSpeedKmh = sheet.double("top_speed"),
        )
    }

    /**
     * Both helpers accept a null sheet and return null, so a player without a sheet yields nulls
     * rather than errors.
     */
    private fun Map<String, Double>?.double(key: String): Double? = this?.get(key)

    private fun Map<String, Double>?.int(key: String): Int? = this?.get(key)?.toInt()

    /**
     * The lineup type is tried before the player's fieldPosition. Unknown or missing values give
     * no position code.
     */
    private fun positionCode(type: String?): String? = when (type?.uppercase()) {
        "GOALKEEPER" -> "GK"
        "DEFENDER" -> "DF"
        "MIDFIELDER" -> "MF"
        "FORWARD" -> "FW"
        else -> null
    }

    /**
     * Builds one side's label-to-text table from the first statistics row with a matching team id.
     * A side with no row, or a row without statistics, gives an empty map.
     */
    private fun teamSide(stats: List<UefaTeamStatistics>, teamId: String): Map<String, String> {
        val row = stats.firstOrNull { it.teamId == teamId } ?: return emptyMap()
        val s = row.statistics?.let { toValueMap(it) } ?: return emptyMap()
        // Each label is added only when its value parses as a number, so insertion order sets
        // display order and missing metrics leave no gaps.
        return buildMap {
            s.dbl("ball_possession")?.let { put("POSS %", trim(it)) }
            s.dbl("attempts")?.let { put("SHOTS", trim(it)) }
            s.dbl("attempts_on_target")?.let { put("ON TARGET", trim(it)) }
            // Passes appear only when both counts exist, e.g. 412 completed of 480 attempted gives
            // "412/480".
            val pc = s.dbl("passes_completed"); val pa = s.dbl("passes_attempted")
            if (pc != null && pa != null) put("PASSES", "${trim(pc)}/${trim(pa)}")
            s.dbl("corners")?.let { put("CORNERS", trim(it)) }
            s.dbl("offsides")?.let { put("OFFSIDES", trim(it)) }
            s.dbl("fouls_committed")?.let { put("FOULS", trim(it)) }
            s.dbl("yellow_cards")?.let { put("YELLOW CARDS", trim(it)) }
            s.dbl("red_cards")?.let { put("RED CARDS", trim(it)) }
            s.dbl("saves")?.let { put("SAVES", trim(it)) }
            // Distance always keeps one decimal, e.g. 112.0 shows as "112.0", unlike the trimmed
            // values above.
            s.dbl("distance_covered")?.let { put("DISTANCE KM", "%.1f".format(it)) }
        }
    }

    /**
     * Accepts numbers or numeric text. Non-primitive or non-numeric values give null, so that stat
     * is left out.
     */
    private fun Map<String, JsonElement>.dbl(key: String): Double? {
        val p = this[key] as? JsonPrimitive ?: return null
        return p.doubleOrNull ?: p.content.toDoubleOrNull()
    }

    /** Per-side team stat maps (label → pre-formatted value); null when
     *  neither side has any statistics. */
    fun toTeamStats(stats: List<UefaTeamStatistics>, homeId: String, awayId: String): TeamGameStats? {
        val home = teamSide(stats, homeId)
        val away = teamSide(stats, awayId)
        // Null only when both sides are empty; if just one side has data, the other shows an empty
        // table.
        return if (home.isEmpty() && away.isEmpty()) null else TeamGameStats(away = away, home = home)
    }

    /**
     * Whole numbers drop the decimal (55.0 gives "55") while others keep one place (54.6 gives
     * "54.6").
     */
    private fun trim(v: Double): String =
        if (v == floor(v)) v.toLong().toString() else "%.1f".format(v)

    /**
     * Unlike livePeriod, this has no half-time case or minute fallback, and unknown or missing
     * phases show "—".
     */
    private fun periodLabel(phase: String?): String {
        val p = phase?.uppercase().orEmpty()
        return when {
            p.contains("PENALT") -> "PENS"
            p.contains("EXTRA") -> "ET"
            p == "FIRST_HALF" -> "1H"
            p == "SECOND_HALF" -> "2H"
            else -> "—"
        }
    }

    /** Event clock as `47'` or `90+2'`; minutes past 45/90 in a regular half
     * are shown as stoppage time. */
    private fun minuteLabel(e: UefaEvent): String? {
        // Events without a time or minute get no clock label.
        val t = e.time ?: return null
        val normal = t.minute ?: return null
        val inj = t.injuryMinute
        return if (inj != null && inj > 0) "${normal}+$inj'"
        else {
            // A stated injury minute wins. Otherwise regular-half minutes past the cap are
            // rewritten: FIRST_HALF 47 gives "45+2'", SECOND_HALF 93 gives "90+3'". Extra-time
            // phases have no cap.
            val cap = when (e.phase?.uppercase()) { "FIRST_HALF" -> 45; "SECOND_HALF" -> 90; else -> null }
            if (cap != null && normal > cap) "$cap+${normal - cap}'" else "$normal'"
        }
    }

    private fun toEvents(events: List<UefaEvent>, m: UefaMatch, homeAbbr: String, awayAbbr: String, league: League): List<GameEvent> {
        val homeId = m.homeTeam.id
        // Walk events in chronological order to keep a running away/home tally,
        // then reverse so the most recent event sits at the top of the feed.
        val phaseOrder = listOf("FIRST_HALF", "SECOND_HALF", "EXTRA_TIME_FIRST_HALF", "EXTRA_TIME_SECOND_HALF")
        // Known phases sort by their list index. Missing or unknown phases use 9, placing them
        // after extra time. Within a phase, events sort by minute then second, with a missing time
        // counted as 0.
        val sorted = events.sortedWith(
            compareBy<UefaEvent>(
                { val i = it.phase?.uppercase()?.let { p -> phaseOrder.indexOf(p) } ?: -1; if (i < 0) 9 else i },
                { it.time?.minute ?: 0 },
                { it.time?.second ?: 0 },
            ),
        )
        var away = 0
        var home = 0
        // Any team id other than the home id is labelled as away, and a null id gives no label.
        fun abbrFor(teamId: String?): String? = teamId?.let { if (it == homeId) homeAbbr else awayAbbr }
        // The index comes from the sorted list and forms part of the event id only when the event
        // has no id of its own.
        val rows = sorted.mapIndexedNotNull { idx, e ->
            val type = e.type?.uppercase().orEmpty()
            val actorTeam = e.primaryActor?.team?.id
            val player = e.primaryActor?.person?.internationalName ?: "—"
            when {
                // Any type containing "GOAL" counts as a goal, including own-goal and penalty
                // variants. The running tally is updated before the row is built, so each row
                // carries the score after that goal.
                type.contains("GOAL") -> {
                    val own = type.contains("OWN")
                    // Credit the team whose scoreboard ticks — for an OG, the goal is awarded
                    // to the opposite team from the one in the primary actor slot.
                    val goalForHome = if (own) actorTeam != homeId else actorTeam == homeId
                    // Example: an own goal whose primary actor is on the home team raises the away
                    // count.
                    if (goalForHome) home++ else away++
                    GameEvent(
                        id = "${league.name}:${e.id ?: idx}",
                        league = league,
                        type = GameEventType.SCORING,
                        period = periodLabel(e.phase),
                        time = minuteLabel(e),
                        teamAbbr = if (goalForHome) homeAbbr else awayAbbr,
                        title = "Goal: $player" + when {
                            // The own-goal check comes first, so a type containing both "OWN" and
                            // "PENALTY" is tagged "(OG)".
                            own -> " (OG)"
                            type.contains("PENALTY") -> " (Pen)"
                            else -> ""
                        },
                        awayScoreAfter = away,
                        homeScoreAfter = home,
                        isScoringPlay = true,
                    )
                }
                // Cards are recorded under GameEventType.PENALTY with no score change.
                type.contains("CARD") -> GameEvent(
                    id = "${league.name}:${e.id ?: idx}",
                    league = league,
                    type = GameEventType.PENALTY,
                    period = periodLabel(e.phase),
                    time = minuteLabel(e),
                    teamAbbr = abbrFor(actorTeam),
                    title = cardLabel(type) + ": $player",
                )
                // Only an exact "SUBSTITUTION" type is shown. Other event types are dropped from
                // the feed.
                type == "SUBSTITUTION" -> {
                    val sub = e.secondaryActor?.person?.internationalName ?: "—"
                    GameEvent(
                        id = "${league.name}:${e.id ?: idx}",
                        league = league,
                        type = GameEventType.SUBSTITUTION,
                        period = periodLabel(e.phase),
                        time = minuteLabel(e),
                        teamAbbr = abbrFor(actorTeam),
                        title = "$sub replaces $player",
                    )
                }
                else -> null
            }
        }
        // Reverses only after all rows are built, so the scores after each goal reflect
        // chronological order while the newest event is listed first.
        return rows.asReversed()
    }

    /**
     * "YELLOW_RED" contains both "RED" and "YELLOW", so the second-yellow check must come first or
     * it would read as a red card.
     */
    private fun cardLabel(type: String): String = when {
        type.contains("YELLOW_RED") || type.contains("SECOND_YELLOW") -> "Second Yellow"
        type.contains("RED") -> "Red Card"
        type.contains("YELLOW") -> "Yellow Card"
        else -> "Card"
    }

    /**
     * Builds one table per non-empty group, labelled "Table" when the group has no name.
     */
    fun toStandings(groups: List<UefaStandingsGroup>, league: League): LeagueStandings {
        val out = groups.mapNotNull { g ->
            if (g.items.isEmpty()) return@mapNotNull null
            val name = g.group?.metaData?.groupName ?: "Table"
            // Values follow the columns order GP, W, D, L, GD, PTS. Goal difference gets an
            // explicit sign when positive (3 gives "+3", -2 gives "-2", 0 gives "0"), and missing
            // numbers show "—". Rows with no rank sort last.
            val rows = g.items.map { s ->
                StandingsRow(
                    rank = s.rank,
                    team = Team(
                        abbr = s.team.internationalName ?: s.team.teamCode ?: "—",
                        fullName = s.team.internationalName ?: "—",
                        logoUrl = team(s.team).logoUrl,
                        primaryColor = FALLBACK_COLOR,
                    ),
                    values = listOf(stat(s.played), stat(s.won), stat(s.drawn), stat(s.lost),
                        s.goalDifference?.let { if (it > 0) "+$it" else "$it" } ?: "—", stat(s.points)),
                )
            }.sortedBy { it.rank ?: Int.MAX_VALUE }
            // Every group shares the same column headers.
            StandingsGroup(label = name, columns = columns, rows = rows)
        }
        return LeagueStandings(league, out)
    }

    /**
     * Missing counts render as "—" instead of 0.
     */
    private fun stat(v: Int?) = v?.toString() ?: "—"
    private val columns = listOf("GP", "W", "D", "L", "GD", "PTS")

    /**
     * Colour given to every Team built here.
     */
    private const val FALLBACK_COLOR = "#6366F1"

    /**
     * Per-match lookups shared by the player-line builders. replacedBy maps an incoming player id
     * to the id of the player they replaced, and stats is keyed by player id, then metric name.
     */
    private class LineContext(
        val league: League,
        val replacedBy: Map<String, String>,
        val subOnMinute: Map<String, Int?>,
        val subOffMinute: Map<String, Int?>,
        val liveMinute: Int?,
        val stats: Map<String, Map<String, Double>>,
    )
}
