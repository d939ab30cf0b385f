/*
 * Maps soccer responses from the match feed into the app's sport-neutral models: scoreboard
 * matches become a Game list, match details become a BoxScore with player lines, team stats and a
 * timeline, and league tables become standings. teamCodes builds an id-to-code map from the table
 * envelopes. Callers pass that map into toGames and toBoxScore, which look ids up through team(),
 * with fallbackCode covering ids the map lacks. Each match's status is resolved first by toStatus
 * and then drives the rest: scores appear only once started, and period and clock come from the
 * live helpers only while LIVE. The object keeps no mutable state between calls.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.fotmob.FotMobEvent
import com.nornerex.sports.data.api.dto.fotmob.FotMobLineupPlayer
import com.nornerex.sports.data.api.dto.fotmob.FotMobLineupTeam
import com.nornerex.sports.data.api.dto.fotmob.FotMobMatch
import com.nornerex.sports.data.api.dto.fotmob.FotMobMatchDetailsResponse
import com.nornerex.sports.data.api.dto.fotmob.FotMobMatchStatus
import com.nornerex.sports.data.api.dto.fotmob.FotMobMatchesResponse
import com.nornerex.sports.data.api.dto.fotmob.FotMobPlayerStats
import com.nornerex.sports.data.api.dto.fotmob.FotMobTable
import com.nornerex.sports.data.api.dto.fotmob.FotMobTableEnvelope
import com.nornerex.sports.data.api.dto.fotmob.FotMobTeamStatsContainer
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameEvent
import com.nornerex.sports.data.model.GameEventType
import com.nornerex.sports.data.model.GameInfo
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.LeagueStandings
import com.nornerex.sports.data.model.PlayerStats
import com.nornerex.sports.data.model.StandingsGroup
import com.nornerex.sports.data.model.StandingsRow
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamGameStats
import com.nornerex.sports.data.model.TeamScore

import kotlinx.datetime.Instant
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

object SoccerMapper {

    /**
     * Every Team built here, in scoreboards, box scores and standings, gets this same colour.
     */
    private const val SOCCER_FALLBACK_COLOR = "#10B981"

    /** Crest URL for a FotMob team id (public CDN). */
    fun logoUrl(teamId: Long): String =
        "https://images.fotmob.com/image_resources/logo/teamlogo/${teamId}_small.png"

    /* ─── Team codes ─── */

    /**
     * Build a `fotmobTeamId -> code` map from the league tables' recent-form
     * entries. Only short names of 2–4 letters or digits are used as codes.
     */
    fun teamCodes(envelopes: List<FotMobTableEnvelope>): Map<Long, String> = buildMap {
        // Every form entry contributes both its home and away side, so a team is seen many times.
        // put overwrites, so the last qualifying short name seen for an id wins.
        for (env in envelopes) {
            env.teamForm.values.flatten().flatMap { listOfNotNull(it.home, it.away) }
                .forEach { side ->
                    val id = side.id?.toLongOrNull() ?: return@forEach
                    val code = side.shortName ?: return@forEach
                    // "MCI" passes, "Man City" fails on the space, and "A" fails on length;
                    // accepted codes are uppercased, so "ars" is stored as "ARS".
                    if (code.length in 2..4 && code.all { it.isLetterOrDigit() }) {
                        put(id, code.uppercase())
                    }
                }
        }
    }

    /** Fallback code when a team id isn't in the map: first 3 letters of the name. */
    internal fun fallbackCode(name: String?): String =
        name?.filter { it.isLetter() }?.take(3)?.uppercase()?.takeIf { it.isNotEmpty() } ?: "—"

    /**
     * Abbreviation comes from the code map, otherwise from the name's letters. A null name gives
     * fullName "Unknown" but abbr "—", because fallbackCode(null) returns the dash.
     */
    private fun team(id: Long, name: String?, codes: Map<Long, String>): Team = Team(
        abbr = codes[id] ?: fallbackCode(name),
        fullName = name ?: "Unknown",
        logoUrl = logoUrl(id),
        primaryColor = SOCCER_FALLBACK_COLOR,
    )

    /* ─── Scoreboard → Games ─── */

    fun toGames(
        response: FotMobMatchesResponse,
        league: League,
        codes: Map<Long, String>,
    ): List<Game> =
        response.leagues
            .filter { it.primaryId == league.fotmobId }
            .flatMap { it.matches }
            .distinctBy { it.id }
            .map { toGame(it, league, codes) }

    /**
     * Scores stay null until the status has started, so an upcoming match shows no 0–0. The home
     * name falls back to longName when the short name is missing.
     */
    private fun toGame(match: FotMobMatch, league: League, codes: Map<Long, String>): Game {
        val status = toStatus(match.status)
        val live = status == GameStatus.LIVE
        val started = status.hasStarted
        return Game(
            id = match.id.toString(),
            league = league,
            status = status,
            startTime = parseInstant(match.status?.utcTime),
            away = TeamScore(team(match.away.id, match.away.name ?: match.away.longName, codes), if (started) match.away.score else null),
            home = TeamScore(team(match.home.id, match.home.name ?: match.home.longName, codes), if (started) match.home.score else null),
            period = if (live) livePeriod(match.status) else finalPeriodSuffix(match.status),
            clock = if (live) liveClock(match.status) else null,
        )
    }

    /**
     * The order of checks decides the result. A match flagged both cancelled and finished comes
     * out POSTPONED, and a null status is treated as not yet begun. Both reason keys are joined
     * and lowercased, so a substring such as "postpon" matches either key in any case.
     */
    internal fun toStatus(status: FotMobMatchStatus?): GameStatus {
        if (status == null) return GameStatus.PREVIEW
        val reason = listOfNotNull(
            status.reason?.longKey,
            status.reason?.shortKey,
        ).joinToString(" ").lowercase()
        // Cancelled, postponed and abandoned are checked before the finished flag, so an abandoned
        // match marked finished still reads POSTPONED.
        if (status.cancelled || "postpon" in reason || "abandon" in reason) {
            return GameStatus.POSTPONED
        }
        // Suspension also outranks the finished and started flags.
        if ("interrupt" in reason || "suspend" in reason) return GameStatus.SUSPENDED
        return when {
            status.finished || status.awarded -> GameStatus.FINAL
            // Anything started or ongoing but neither finished nor awarded counts as LIVE.
            !status.started && !status.ongoing -> GameStatus.PREVIEW
            else -> GameStatus.LIVE
        }
    }

    /** Normalise FotMob's minute strings: drops direction marks, straightens apostrophes, trims. */
    private fun cleanMinute(raw: String?): String? =
        raw
            ?.filterNot { it == '\u200E' || it == '\u200F' }
            ?.replace('’', '\'')
            ?.trim()
            ?.takeIf { it.isNotEmpty() }

    /**
     * Any one of three signals is enough: a cleaned short label of "HT", or "halftime" in either
     * the live-time or the reason short key.
     */
    private fun isHalfTime(status: FotMobMatchStatus?): Boolean {
        val live = status?.liveTime
        if (cleanMinute(live?.short).equals("HT", ignoreCase = true)) return true
        if (live?.shortKey?.contains("halftime", ignoreCase = true) == true) return true
        return status?.reason?.shortKey?.contains("halftime", ignoreCase = true) == true
    }

    /**
     * The short key matches "pen" anywhere in it, while the short label must begin with "Pen".
     */
    private fun isShootout(status: FotMobMatchStatus?): Boolean {
        if (status?.liveTime?.shortKey?.contains("pen", ignoreCase = true) == true) return true
        val short = cleanMinute(status?.liveTime?.short)
        return short?.startsWith("Pen", ignoreCase = true) == true
    }

    /**
     * Half-time is checked before the shootout. basePeriod is the minute the running period
     * started: 0 gives 1H, 45 gives 2H, 90 and later give ET, and a missing value gives an empty
     * string.
     */
    private fun livePeriod(status: FotMobMatchStatus?): String = when {
        // Half-time wins over a shootout signal when both are present.
        isHalfTime(status) -> "HT"
        isShootout(status) -> "PENS"
        else -> when (status?.liveTime?.basePeriod) {
            // A basePeriod of 45 gives "2H", 90 or 105 give "ET", and a value below 0 also falls
            // to "ET".
            null -> ""
            in 0..44 -> "1H"
            in 45..89 -> "2H"
            else -> "ET"
        }
    }

    /** No running clock at half-time or during a shootout. */
    private fun liveClock(status: FotMobMatchStatus?): String? {
        // Outside those two states the clock is the cleaned short label, such as "67'", or null if
        // it is blank.
        if (isHalfTime(status) || isShootout(status)) return null
        return cleanMinute(status?.liveTime?.short)
    }

    /** "pen" at the start of a word, so "suspended" is no shootout. */
    private val shootoutWord = Regex("(^|[^A-Za-z])pen", RegexOption.IGNORE_CASE)

    /**
     * Runs for every non-live status, including previews. The reason short text, long key and long
     * text are joined and searched. "Pen" or "won on pens" give PENS, "AET" or "after extra time"
     * give AET, and "suspended" gives neither because its "pen" follows a letter. A reason naming
     * both a shootout and extra time gives PENS, since that test comes first.
     */
    private fun finalPeriodSuffix(status: FotMobMatchStatus?): String? {
        val reason = listOfNotNull(
            status?.reason?.short,
            status?.reason?.longKey,
            status?.reason?.long,
        ).joinToString(" ")
        return when {
            shootoutWord.containsMatchIn(reason) -> "PENS"
            reason.contains("AET", ignoreCase = true) ||
                reason.contains("extra", ignoreCase = true) -> "AET"
            else -> null
        }
    }

    /* ─── Match details → BoxScore ─── */

    fun toBoxScore(
        gameId: String,
        league: League,
        details: FotMobMatchDetailsResponse,
        codes: Map<Long, String>,
    ): BoxScore {
        // A missing header makes the status PREVIEW, which hides scores and clock.
        val header = details.header
        val status = toStatus(header?.status)
        val live = status == GameStatus.LIVE

        // Header teams are positional: index 0 is home and index 1 is away.
        val homeHeader = header?.teams?.getOrNull(0)
        val awayHeader = header?.teams?.getOrNull(1)
        // With no id from either the header or general, the id becomes 0. The team is still built,
        // with a logo URL for id 0 and a code taken from the name.
        val homeId = homeHeader?.id ?: details.general?.homeTeam?.id ?: 0L
        val awayId = awayHeader?.id ?: details.general?.awayTeam?.id ?: 0L
        val homeTeam = team(homeId, homeHeader?.name ?: details.general?.homeTeam?.name, codes)
        val awayTeam = team(awayId, awayHeader?.name ?: details.general?.awayTeam?.name, codes)

        val content = details.content
        // One event list feeds both the substitution map below and the timeline built by toEvents.
        val events = content?.matchFacts?.events?.events.orEmpty()

        // For each substitute who came on, the id of the player they replaced,
        // keyed by the on-player id. swap[0] = on, swap[1] = off.
        val subFor = events
            .filter { it.type == "Substitution" && it.swap.size >= 2 }
            .mapNotNull { s ->
                val onId = s.swap[0].id?.toLongOrNull()
                // A swap whose ids are missing or non-numeric is dropped. If the same on-player
                // appears twice, toMap keeps the later pair.
                val offId = s.swap[1].id?.toLongOrNull()
                if (onId != null && offId != null) onId to offId else null
            }
            .toMap()

        // Keyed by the player id as a string; toPlayerLines looks players up with p.id.toString().
        val stats = content?.playerStats.orEmpty()
        // Predicted lineups are ignored.
        val lineup = content?.lineup?.takeIf { !it.lineupType.equals("predicted", true) }
        // One context is shared by every player line of both teams.
        val ctx = LineContext(
            league = league,
            subFor = subFor,
            liveMinute = if (live) elapsedMinute(header?.status) else null,
            // Without xG coverage, missing xG values stay null instead of 0.0.
            hasXg = details.general?.coverageLevel?.contains("xG", ignoreCase = true) == true,
        )

        return BoxScore(
            gameId = gameId,
            league = league,
            away = TeamScore(awayTeam, if (status.hasStarted) awayHeader?.score else null),
            home = TeamScore(homeTeam, if (status.hasStarted) homeHeader?.score else null),
            awayLines = toPlayerLines(lineup?.awayTeam, stats, ctx),
            homeLines = toPlayerLines(lineup?.homeTeam, stats, ctx),
            status = status,
            period = if (live) livePeriod(header?.status) else finalPeriodSuffix(header?.status),
            clock = if (live) liveClock(header?.status) else null,
            teamStats = toTeamStats(content?.stats),
            gameInfo = GameInfo(
                venue = listOfNotNull(
                    content?.matchFacts?.infoBox?.stadium?.name,
                    content?.matchFacts?.infoBox?.stadium?.city,
                ).filter { it.isNotBlank() }.joinToString(", ").ifBlank { null },
                startTime = details.general?.matchTimeUTCDate ?: header?.status?.utcTime,
            ),
            events = toEvents(events, homeTeam.abbr, awayTeam.abbr, league),
        )
    }

    /**
     * Elapsed match minute from the live clock label ("67'", "90+3'"): 45 at
     * half-time, the sum of all "+"-separated parts otherwise. Null during a
     * shootout or when the label doesn't parse.
     */
    private fun elapsedMinute(status: FotMobMatchStatus?): Int? {
        // Half-time is pinned to minute 45 for live minute estimates.
        if (isHalfTime(status)) return 45
        if (isShootout(status)) return null

        // Example: "90+3'" loses its trailing mark, splits into "90" and "3", and sums to 93;
        // "67'" gives 67.
        val raw = liveClock(status) ?: return null
        val parts = raw.removeSuffix("'").split("+")
        // The return inside map is inline, so it exits elapsedMinute with null as soon as any
        // part, such as an empty one in "45+'", fails to parse.
        return parts.map { it.trim().toIntOrNull() ?: return null }.sum()
    }

    private fun toPlayerLines(
        team: FotMobLineupTeam?,
        stats: Map<String, FotMobPlayerStats>,
        ctx: LineContext,
    ): List<PlayerStats> {
        // A null lineup team yields no lines.
        team ?: return emptyList()
        val starters = team.starters
        // Only substitutes who actually came on — a used bench slot carries a
        // substitutionEvents "subIn"; unused substitutes are dropped entirely.
        val subs = team.subs.filter { p ->
            p.performance?.substitutionEvents.orEmpty().any { it.type == "subIn" }
        }
        // A player without a stats card still gets a line, with card-derived fields null.
        fun line(p: FotMobLineupPlayer, starter: Boolean) =
            toPlayerLine(p, starter, stats[p.id.toString()], ctx)
        // Starters come first and used substitutes after, each in lineup order.
        return starters.map { line(it, true) } + subs.map { line(it, false) }
    }

    private fun toPlayerLine(
        p: FotMobLineupPlayer,
        starter: Boolean,
        card: FotMobPlayerStats?,
        ctx: LineContext,
    ): PlayerStats {
        // Stat key -> (value, total); the first entry for a key wins.
        val by = HashMap<String, Pair<JsonElement?, JsonElement?>>()
        // Example: an accurate_passes entry with value 34 and total 40 later gives passesCompleted
        // 34 and passesAttempted 40. Entries without a key are skipped.
        for (group in card?.stats.orEmpty()) {
            for (entry in group.stats.values) entry.key?.let { it ->
                if (!by.containsKey(it)) by[it] = entry.stat?.value to entry.stat?.total
            }
        }

        // Sub on/off times from this player's own substitution events.
        val subs = p.performance?.substitutionEvents.orEmpty()
        // Only the first subIn and the first subOut event are used.
        val onAt = subs.firstOrNull { it.type == "subIn" }?.time
        val offAt = subs.firstOrNull { it.type == "subOut" }?.time
        val saves = by.intStat("saves")
        val conceded = by.intStat("goals_conceded")
        // A card separates "no data" (null) from "did nothing" (zero) for shots and xG.
        val hasCard = card != null

        // Shot counters default to zero when the player has a stats card;
        // xG/xA only when the match also has xG coverage.
        val zeroStat: Int? = 0.takeIf { hasCard }
        // Without xG coverage a carded player's missing xG stays null rather than 0.0.
        val zeroXg: Double? = 0.0.takeIf { hasCard && ctx.hasXg }
        // Only while live: a starter not yet subbed at minute 67 gets 67, one subbed off at 60
        // gets 60. A sub on at 60 gets 7 at minute 67, or 20 if taken off at 80. A sub with no on
        // time gets null, and negative results clamp to 0.
        val liveMinutes: Int? = ctx.liveMinute?.let { live ->
            if (starter) (offAt ?: live).coerceAtLeast(0)
            else onAt?.let { ((offAt ?: live) - it).coerceAtLeast(0) }
        }

        // Card values take precedence over lineup values for minutes, position and rating.
        // shotsAgainst is saves plus conceded, so 3 saves and 1 goal give 4, and it stays null if
        // either is missing. Attempt counts such as aerials, dribbles, passes and long balls read
        // the total half of the same key as their completed counts.
        return PlayerStats(
            playerName = p.name ?: card?.name ?: "—",
            position = (card?.usualPosition ?: p.usualPlayingPositionId).positionLabel(card?.isGoalkeeper),
            league = ctx.league,
            playerId = p.id,
            minutes = (by.intStat("minutes_played") ?: liveMinutes)?.let { "$it'" },
            goals = by.intStat("goals"),
            assists = by.intStat("assists"),
            shots = by.intStat("total_shots") ?: zeroStat,
            shotsOnTarget = by.intStat("ShotsOnTarget") ?: zeroStat,
            blocks = by.intStat("shot_blocks"),
            saves = saves,
            goalsAgainst = conceded,
            shotsAgainst = if (saves != null && conceded != null) saves + conceded else null,
            isStarter = starter,
            subbedOn = onAt != null,
            subbedOff = offAt != null,
            subbedInForPlayerId = ctx.subFor[p.id],
            subOnMinute = onAt?.let { "$it'" },
            subOffMinute = offAt?.let { "$it'" },
            rating = by.doubleStat("rating_title") ?: p.performance?.rating,
            expectedGoals = by.doubleStat("expected_goals") ?: zeroXg,
            expectedAssists = by.doubleStat("expected_assists") ?: zeroXg,
            touches = by.intStat("touches"),
            defensiveContributions = by.intStat("defensive_actions"),
            clearances = by.intStat("clearances"),
            recoveries = by.intStat("recoveries"),
            duelsWon = by.intStat("duel_won"),
            duelsLost = by.intStat("duel_lost"),
            aerialsWon = by.intStat("aerials_won"),
            aerialsAttempted = by.totalStat("aerials_won"),
            dribblesCompleted = by.intStat("dribbles_succeeded"),
            dribblesAttempted = by.totalStat("dribbles_succeeded"),
            passesCompleted = by.intStat("accurate_passes"),
            passesAttempted = by.totalStat("accurate_passes"),
            chancesCreated = by.intStat("chances_created"),
            longBallsCompleted = by.intStat("long_balls_accurate"),
            longBallsAttempted = by.totalStat("long_balls_accurate"),
            wasFouled = by.intStat("was_fouled"),
            fouls = by.intStat("fouls"),
            dribbledPast = by.intStat("dribbled_past"),
            goalsPrevented = by.doubleStat("goals_prevented"),
            interceptions = by.intStat("interceptions"),
            tackles = by.intStat("matchstats.headers.tackles"),
        )
    }

    /**
     * Truncates through toInt, so 6.8 becomes 6.
     */
    private fun Map<String, Pair<JsonElement?, JsonElement?>>.intStat(k: String): Int? =
        doubleStat(k)?.toInt()

    private fun Map<String, Pair<JsonElement?, JsonElement?>>.doubleStat(k: String): Double? =
        this[k]?.first.asDouble()

    /**
     * Reads the total half of the pair instead of the value.
     */
    private fun Map<String, Pair<JsonElement?, JsonElement?>>.totalStat(k: String): Int? =
        this[k]?.second.asDouble()?.toInt()

    /** Numeric value of a JSON primitive; booleans count as 1.0 / 0.0. */
    private fun JsonElement?.asDouble(): Double? {
        // Objects and arrays give null. JsonNull is itself a primitive, so it needs its own check
        // before parsing.
        val json = this as? JsonPrimitive ?: return null
        if (json is JsonNull) return null
        // Numeric strings parse too, so "7.5" gives 7.5.
        return json.doubleOrNull ?: json.booleanOrNull?.let { if (it) 1.0 else 0.0 }
    }

    /**
     * A goalkeeper flag overrides the position id. Ids 0 to 3 map to GK, DF, MF and FW; anything
     * else, or null, gives no label.
     */
    private fun Int?.positionLabel(isGoalkeeper: Boolean?): String? = when {
        // Position id 0 alone also yields GK.
        isGoalkeeper == true || this == 0 -> "GK"
        this == 1 -> "DF"
        this == 2 -> "MF"
        this == 3 -> "FW"
        else -> null
    }

    /**
     * Reads only the whole-match period. Each row holds per-side values, index 0 home and index 1
     * away, as side() below reads them.
     */
    private fun toTeamStats(container: FotMobTeamStatsContainer?): TeamGameStats? {
        // The first row for each key wins.
        val rows = LinkedHashMap<String, List<JsonElement?>>()
        // Blocks and rows are walked in feed order, which decides which duplicate key is kept.
        container?.periods?.all?.stats.orEmpty().forEach { block ->
            block.stats.forEach { stat ->
                val key = stat.key ?: return@forEach
                // A key already stored is not replaced by a later block.
                if (key in rows) return@forEach
                // Skip rows with no reported values on either side.
                if (stat.stats.any { it != null && it !is JsonNull }) rows[key] = stat.stats
            }
        }
        // No usable rows means no team stats section at all.
        if (rows.isEmpty()) return null

        // Only keys listed in teamStatRows are kept, in that list's order, under their column
        // labels. content gives the raw text, so a value of 58 becomes "58".
        fun side(index: Int): Map<String, String> = buildMap {
            teamStatRows.forEach { (key, label) ->
                (rows[key]?.getOrNull(index) as? JsonPrimitive)
                    ?.takeUnless { it is JsonNull }
                    ?.content
                    ?.let { put(label, it) }
            }
        }
        // Home is index 0 and away is index 1.
        val home = side(0)
        val away = side(1)
        // Rows may exist only for unlisted keys; in that case both sides are empty and no stats
        // are returned.
        if (home.isEmpty() && away.isEmpty()) return null
        return TeamGameStats(away = away, home = home)
    }

    /** FotMob `stats.Periods.All` key → the box-score column label. */
    private val teamStatRows = listOf(
        "BallPossesion" to "POSS %",
        "expected_goals" to "xG",
        "total_shots" to "SHOTS",
        "ShotsOnTarget" to "ON TARGET",
        "big_chance" to "BIG CHANCES",
        "accurate_passes" to "PASSES",
        "corners" to "CORNERS",
        "Offsides" to "OFFSIDES",
        "fouls" to "FOULS",
        "yellow_cards" to "YELLOW CARDS",
        "red_cards" to "RED CARDS",
        "keeper_saves" to "SAVES",
    )

    /**
     * Order must match the values list built in toGroup.
     */
    private val soccerStandingsColumns = listOf("GP", "W", "D", "L", "GD", "PTS")

    /**
     * Per-box-score values shared by every player line.
     */
    private class LineContext(
        val league: League,
        val subFor: Map<Long, Long>,
        val liveMinute: Int?,
        val hasXg: Boolean,
    )

    /* ─── Timeline events ─── */

    private fun toEvents(
        events: List<FotMobEvent>,
        homeAbbr: String,
        awayAbbr: String,
        league: League,
    ): List<GameEvent> = events.mapIndexedNotNull { i, e ->
        val minute = e.time ?: return@mapIndexedNotNull null
        // Player name first, then fullName, then nameStr; Card and Goal titles fall back to "—"
        // when all are null.
        val name = e.player?.name ?: e.fullName ?: e.nameStr
        // (type, description, detail)
        val (type, description, detail) = when (e.type) {
            "Card" -> Triple(
                GameEventType.PENALTY,
                "${cardLabel(e.card)}: ${name ?: "—"}",
                null,
            )
            "Goal" -> Triple(
                GameEventType.SCORING,
                "Goal: ${name ?: "—"}" + if (e.ownGoal == true) " (OG)" else "",
                e.assistInput?.let { "Assist: $it" },
            )
            "Substitution" -> {
                // Example: on "Saka" and off "Jones" give "Saka replaces Jones". A missing on-name
                // leaves "replaces Jones", and both missing give "Substitution".
                val on = e.swap.getOrNull(0)?.name
                val off = e.swap.getOrNull(1)?.name
                Triple(
                    GameEventType.SUBSTITUTION,
                    listOfNotNull(on, off?.let { "replaces $it" }).joinToString(" ").ifBlank { "Substitution" },
                    if (e.injuredPlayerOut == true) "Injury" else null,
                )
            }
            else -> return@mapIndexedNotNull null
        }
        // The score is only taken for goals carrying exactly two numbers. FotMob lists home first,
        // as in header.teams and the team stats: index 0 is home and index 1 away.
        val score = e.newScore?.takeIf { it.size == 2 && type == GameEventType.SCORING }
        // Events with no time or of any other type are dropped. i is the position in the
        // unfiltered list, so index-based ids stay fixed even when earlier events are skipped. The
        // finished list is returned as a reversed view.
        GameEvent(
            id = "${league.name}:${e.eventId ?: i}",
            league = league,
            type = type,
            period = when {
                // Stoppage time keeps the base minute, so 45+2 stays "1H" and 90+3 stays "2H";
                // only minutes above 90 give "ET".
                minute <= 45 -> "1H"
                minute <= 90 -> "2H"
                else -> "ET"
            },
            time = if ((e.overloadTime ?: 0) > 0) "$minute+${e.overloadTime}'" else "$minute'",
            teamAbbr = when (e.isHome) {
                // Events with an unknown side carry no team abbreviation.
                true -> homeAbbr
                false -> awayAbbr
                null -> null
            },
            title = description,
            description = detail,
            homeScoreAfter = score?.getOrNull(0),
            awayScoreAfter = score?.getOrNull(1),
            isScoringPlay = type == GameEventType.SCORING,
        )
    }.asReversed() // most recent first

    /**
     * Unknown card names pass through, so "Blue" gives "Blue Card", and null gives "Card".
     */
    private fun cardLabel(card: String?) = when (card) {
        "Yellow" -> "Yellow Card"
        "Red" -> "Red Card"
        "YellowRed" -> "Second Yellow"
        else -> card?.let { "$it Card" } ?: "Card"
    }

    /* ─── Standings ─── */

    fun toStandings(
        envelopes: List<FotMobTableEnvelope>,
        league: League,
    ): LeagueStandings {
        // Only the first envelope is read; an empty list or missing data gives standings with no
        // groups.
        val data = envelopes.firstOrNull()?.data ?: return LeagueStandings(league, emptyList())
        // A non-empty sub-table list wins over the single table. Sub-tables without a table are
        // dropped, and unnamed ones are labelled "Group".
        val groups = when {
            // Multi-group competitions
            data.tables.isNotEmpty() -> data.tables.mapNotNull { sub ->
                sub.table?.let { toGroup(it, sub.leagueName ?: "Group") }
            }
            else -> listOfNotNull(data.table?.let { toGroup(it, "Table") })
        }
        return LeagueStandings(league, groups)
    }

    /**
     * Abbreviations here come from the row's short name, not from the team code map. Rows are
     * sorted by rank with unranked rows last, and the stable sort keeps feed order for equal
     * ranks. Goal difference prints as "+12", "0" or "-3".
     */
    private fun toGroup(table: FotMobTable, label: String): StandingsGroup {
        return StandingsGroup(
            label = label,
            // Soccer rows: GP · W · D · L · GD · PTS.
            columns = soccerStandingsColumns,
            rows = table.all.map { row ->
                StandingsRow(
                    rank = row.idx,
                    team = Team(
                        abbr = row.shortName ?: row.name ?: "—",
                        fullName = row.name ?: "—",
                        logoUrl = logoUrl(row.id),
                        primaryColor = SOCCER_FALLBACK_COLOR,
                    ),
                    values = listOf(
                        row.played.stat(),
                        row.wins.stat(),
                        row.draws.stat(),
                        row.losses.stat(),
                        row.goalConDiff?.let { if (it > 0) "+$it" else "$it" } ?: "—",
                        row.pts.stat(),
                    ),
                )
            }.sortedBy { it.rank ?: Int.MAX_VALUE },
        )
    }

    /**
     * Missing standings numbers show as "—".
     */
    private fun Int?.stat(): String = this?.toString() ?: "—"

    /* ─── Dates ─── */

    /** Null when the timestamp is missing or can't be parsed. */
    internal fun parseInstant(raw: String?): Instant? =
        raw?.let { runCatching { Instant.parse(it) }.getOrNull() }
}
