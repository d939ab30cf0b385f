/*
 * Converts NHL API responses into the app's shared models: scoreboard games, box scores, playoff
 * series, season leader lists and division standings. Each public entry point takes one decoded
 * response and returns new model objects, and no state is kept between calls. The box score path
 * fans out the most. Player lines come from the boxscore. A right-rail response supplies the
 * linescore and per-period shots. Faceoffs, penalties, power-play state, shot-chart points, the
 * shot timeline, strength splits and the goal/penalty feed all come from an optional play-by-play,
 * using the shared period-label and situation-code helpers.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.nhl.NhlBoxLinescore
import com.nornerex.sports.data.api.dto.nhl.NhlBoxScoreResponse
import com.nornerex.sports.data.api.dto.nhl.NhlBoxTeam
import com.nornerex.sports.data.api.dto.nhl.NhlFaceoffLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlGameDto
import com.nornerex.sports.data.api.dto.nhl.NhlGoalieDto
import com.nornerex.sports.data.api.dto.nhl.NhlGoalieLeaderEntry
import com.nornerex.sports.data.api.dto.nhl.NhlGoalieLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlLeaderEntry
import com.nornerex.sports.data.api.dto.nhl.NhlPlay
import com.nornerex.sports.data.api.dto.nhl.NhlPlayByPlayResponse
import com.nornerex.sports.data.api.dto.nhl.NhlPlayoffBracketResponse
import com.nornerex.sports.data.api.dto.nhl.NhlRealtimeLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlRightRailResponse
import com.nornerex.sports.data.api.dto.nhl.NhlScoreboardResponse
import com.nornerex.sports.data.api.dto.nhl.NhlSeriesDto
import com.nornerex.sports.data.api.dto.nhl.NhlSeriesStatus
import com.nornerex.sports.data.api.dto.nhl.NhlSeriesTeam
import com.nornerex.sports.data.api.dto.nhl.NhlSkaterDto
import com.nornerex.sports.data.api.dto.nhl.NhlSkaterLeadersResponse
import com.nornerex.sports.data.api.dto.nhl.NhlSkaterSummaryResponse
import com.nornerex.sports.data.api.dto.nhl.NhlStandingsResponse
import com.nornerex.sports.data.api.dto.nhl.NhlTeamDto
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
import com.nornerex.sports.data.model.LiveSituation
import com.nornerex.sports.data.model.PlayerStats
import com.nornerex.sports.data.model.SeasonLeaderCategory
import com.nornerex.sports.data.model.SeasonLeaderEntry
import com.nornerex.sports.data.model.Series
import com.nornerex.sports.data.model.ShotEvent
import com.nornerex.sports.data.model.ShotResult
import com.nornerex.sports.data.model.ShotTimeline
import com.nornerex.sports.data.model.StandingsGroup
import com.nornerex.sports.data.model.StandingsRow
import com.nornerex.sports.data.model.StatComparison
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamGameStats
import com.nornerex.sports.data.model.TeamScore
import com.nornerex.sports.data.model.TimelinePeriod

import kotlinx.datetime.Instant

// Maps raw NHL API DTOs into the app domain models.
object NhlMapper {

    /**
     * Picks one date bucket of the scoreboard and maps its games in order. With targetDate, only
     * an exact date match counts, and a miss gives an empty list. Without it, the bucket matching
     * focusedDate is used, then the first bucket; an empty gamesByDate gives an empty list.
     */
    fun toGames(response: NhlScoreboardResponse, targetDate: String? = null): List<Game> {
        val bucket = if (targetDate != null) {
            response.gamesByDate.firstOrNull { it.date == targetDate } ?: return emptyList()
        } else {
            response.gamesByDate.firstOrNull { it.date == response.focusedDate }
                ?: response.gamesByDate.firstOrNull()
                ?: return emptyList()
        }
        return bucket.games.map { it.toGame() }
    }

    private fun NhlGameDto.toGame(): Game {
        // States are matched case-insensitively, and any unrecognised state is shown as a preview
        // here. toBoxScore maps unknown states to FINAL instead.
        val status = when (gameState.uppercase()) {
            "LIVE", "CRIT" -> GameStatus.LIVE
            "FINAL", "OFF" -> GameStatus.FINAL
            "PRE", "FUT" -> GameStatus.PREVIEW
            else -> GameStatus.PREVIEW
        }
        // Period labels are kept only for live or finished games, and the clock only for live
        // ones, so a preview never shows a period or time.
        val showsPeriod = status == GameStatus.LIVE || status == GameStatus.FINAL
        // An unparsable startTimeUTC becomes null rather than failing the whole game.
        return Game(
            id = id.toString(),
            league = League.NHL,
            status = status,
            startTime = startTimeUTC?.let { runCatching { Instant.parse(it) }.getOrNull() },
            away = awayTeam.toTeamScore(seriesStatus),
            home = homeTeam.toTeamScore(seriesStatus),
            venue = venue?.default,
            awaySog = awayTeam.sog,
            homeSog = homeTeam.sog,
            period = periodDescriptor?.number?.let { labelForPeriod(periodDescriptor.periodType, it) }
                .takeIf { showsPeriod },
            clock = if (status == GameStatus.LIVE) clock?.timeRemaining else null
        )
    }

    // Regulation periods read P1/P2/P3; OT reads OT/2OT; shootouts read SO.
    private fun labelForPeriod(type: String?, n: Int): String = when (type?.uppercase()) {
        "SO" -> "SO"
        "OT" -> otLabel(n)
        else -> regPeriodLabel(n)
    }

    /**
     * Fallback used when the type is regulation or missing. 1–3 give "P1" to "P3". 4 and up are
     * read as overtime, so 4 → "OT" and 5 → "2OT". 0 or a negative number comes out bare, e.g.
     * "0".
     */
    private fun regPeriodLabel(n: Int): String = when {
        n in 1..3 -> "P$n"
        n >= 4 -> otLabel(n)
        else -> "$n"
    }

    /**
     * Accepts either an absolute period number (4 and up, overtime index = n − 3) or a number
     * below 4 taken as the overtime index itself. Examples: 4 → "OT", 6 → "3OT", 2 → "2OT", 1 →
     * "OT".
     */
    private fun otLabel(n: Int): String {
        val otNumber = if (n >= 4) n - 3 else n
        return if (otNumber > 1) "${otNumber}OT" else "OT"
    }

    /**
     * The game's own series status is passed for both teams. Without it, or when this team is
     * neither seed, the plain record is kept.
     */
    private fun NhlTeamDto.toTeamScore(seriesStatus: NhlSeriesStatus? = null): TeamScore =
        TeamScore(
            team = toTeam(),
            score = score,
            // During a series the record shows the series score instead of the team's record.
            record = seriesRecord(abbrev, seriesStatus) ?: record
        )

    // Series score from the team's side ("2-1" or "1-2"); null if the team isn't
    // in the series or the status is incomplete.
    private fun seriesRecord(teamAbbrev: String, status: NhlSeriesStatus?): String? {
        // Both win counts must be present, and team matching ignores case. Example: a top seed
        // with 3 wins against a bottom seed with 1 reads "3-1" for the top team and "1-3" for the
        // bottom team.
        status ?: return null
        val topWins = status.topSeedWins ?: return null
        val bottomWins = status.bottomSeedWins ?: return null
        val team = teamAbbrev.uppercase()
        return when (team) {
            status.topSeedTeamAbbrev?.uppercase() -> "$topWins-$bottomWins"
            status.bottomSeedTeamAbbrev?.uppercase() -> "$bottomWins-$topWins"
            else -> null
        }
    }

    /**
     * fullName joins place and name with a space; with both missing it is an empty string. The
     * logo falls back to a URL built from the abbreviation.
     */
    private fun NhlTeamDto.toTeam(): Team {
        val fullName = listOfNotNull(placeName?.default, name?.default).joinToString(" ")
        val logoUrl = logo
            ?: "https://assets.nhle.com/logos/nhl/svg/${abbrev}_light.svg"
        // No team colors here; use a neutral hex.
        return Team(abbr = abbrev, fullName = fullName, logoUrl = logoUrl, primaryColor = "#1E3A8A")
    }

    /**
     * Builds the whole box score from the boxscore plus two optional companions. Each
     * play-by-play-derived field (faceoffs, penalties, live situation, shots, timeline, strength
     * splits, events) is computed separately, so one can be empty while the others are filled. The
     * player lists are built first because buildTeamStats sums over them.
     */
    fun toBoxScore(
        response: NhlBoxScoreResponse,
        rightRail: NhlRightRailResponse? = null,
        // Optional; without it the play-by-play-derived parts stay empty.
        playByPlay: NhlPlayByPlayResponse? = null
    ): BoxScore {
        // A missing playerByGameStats leaves both line lists empty rather than failing.
        val awayPlayers = response.playerByGameStats?.awayTeam
        val homePlayers = response.playerByGameStats?.homeTeam

        // Forwards, then defense, then goalies.
        val faceoffStats = faceoffCounts(playByPlay)
        // Skaters get their (wins, losses) faceoff pair by playerId; goalies get none. Order
        // within each group follows the response.
        val awayPlayerStats = buildList {
            awayPlayers?.forwards?.forEach { add(it.toPlayerStats(faceoffStats[it.playerId])) }
            awayPlayers?.defense?.forEach { add(it.toPlayerStats(faceoffStats[it.playerId])) }
            awayPlayers?.goalies?.forEach { add(it.toPlayerStats()) }
        }
        val homePlayerStats = buildList {
            homePlayers?.forwards?.forEach { add(it.toPlayerStats(faceoffStats[it.playerId])) }
            homePlayers?.defense?.forEach { add(it.toPlayerStats(faceoffStats[it.playerId])) }
            homePlayers?.goalies?.forEach { add(it.toPlayerStats()) }
        }

        // Unlike the scoreboard mapping, a missing or unknown gameState defaults to FINAL here.
        val status = when (response.gameState?.uppercase()) {
            "LIVE", "CRIT" -> GameStatus.LIVE
            "FINAL", "OFF" -> GameStatus.FINAL
            "PRE", "FUT" -> GameStatus.PREVIEW
            else -> GameStatus.FINAL
        }

        return BoxScore(
            gameId = response.id.toString(),
            league = League.NHL,
            away = TeamScore(team = response.awayTeam.toTeamFromBox(), score = response.awayTeam.score),
            home = TeamScore(team = response.homeTeam.toTeamFromBox(), score = response.homeTeam.score),
            awayLines = awayPlayerStats,
            homeLines = homePlayerStats,
            // Prefer rightRail's linescore, falling back to the boxscore's.
            linescore = (rightRail?.linescore ?: response.linescore)
                .toLinescore(response.awayTeam.score, response.homeTeam.score),
            // Shots per period; totals prefer the boxscore SOG, else the period sum.
            shotsByPeriod = rightRail?.shotsByPeriod
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    // Example: right-rail away shots of 10, 12 and 8 with no boxscore SOG give an
                    // away total of 30. A null period value counts as 0.
                    val awayTotal = response.awayTeam.sog ?: it.sumOf { p -> p.away ?: 0 }
                    val homeTotal = response.homeTeam.sog ?: it.sumOf { p -> p.home ?: 0 }
                    // The shots list is wrapped as a linescore so it goes through the same period
                    // labelling and totals as the goal linescore.
                    NhlBoxLinescore(it).toLinescore(awayTotal, homeTotal)
                },
            status = status,
            period = response.periodDescriptor?.let { pd -> pd.number?.let { labelForPeriod(pd.periodType, it) } },
            clock = response.clock?.timeRemaining,
            teamStats = TeamGameStats(
                away = buildTeamStats(playByPlay, response.awayTeam, awayPlayerStats),
                home = buildTeamStats(playByPlay, response.homeTeam, homePlayerStats)
            ),
            gameInfo = GameInfo(venue = response.venue?.default),
            liveSituation = toLiveSituation(playByPlay),
            shots = toShots(playByPlay),
            shotTimeline = toShotTimeline(playByPlay),
            shotComparison = toShotComparison(response, playByPlay),
            events = toEvents(playByPlay)
        )
    }

    /**
     * A null receiver or an empty period list yields null. Each period number prefers the flat
     * period field, then the descriptor, then 0, which labels as "0".
     */
    private fun NhlBoxLinescore?.toLinescore(awayTotal: Int?, homeTotal: Int?): Linescore? {
        val ls = this ?: return null
        if (ls.byPeriod.isEmpty()) return null
        val periods = ls.byPeriod.map { pl ->
            val n = pl.period ?: pl.periodDescriptor?.number ?: 0
            LinescorePeriod(label = labelForPeriod(pl.periodDescriptor?.periodType, n), awayScore = pl.away, homeScore = pl.home)
        }
        return Linescore(periods = periods, awayTotal = awayTotal, homeTotal = homeTotal)
    }

    /**
     * Returns an insertion-ordered map, so the stat rows keep the order listed. Values are
     * preformatted strings, with "—" for missing data.
     */
    private fun buildTeamStats(
        playByPlay: NhlPlayByPlayResponse?,
        team: NhlBoxTeam,
        ps: List<PlayerStats>
    ): Map<String, String> {
        // Team faceoff win% sums the per-player wins/losses derived from play-by-play.
        val won = ps.mapNotNull { it.faceoffWins }.sum()
        val lost = ps.mapNotNull { it.faceoffLosses }.sum()
        // The percentage is truncated, not rounded: 2 won and 1 lost give 66%, and 30 won and 20
        // lost give 60%. With no faceoffs tallied, as when the play-by-play is absent, the value
        // is "—".
        val faceoffPct = if (won + lost > 0) "${(won.toDouble() / (won + lost) * 100).toInt()}%" else "—"
        // PP always renders a number, so an empty player list gives "0 PPG". HIT, BLK and PIM show
        // "—" when no player reported the stat. PEN shows "—" only without play-by-play.
        return linkedMapOf(
            "SOG" to team.sog.statString(),
            "PP" to "${ps.mapNotNull { it.powerPlayGoals }.sum()} PPG",
            "FO%" to faceoffPct,
            "HIT" to ps.mapNotNull { it.hits }.sumOrDash(),
            "BLK" to ps.mapNotNull { it.blocks }.sumOrDash(),
            "PIM" to ps.mapNotNull { it.pim }.sumOrDash(),
            "PEN" to penaltyCount(playByPlay, team.id).statString()
        )
    }

    // Latest situation from the play-by-play. The situationCode
    // [awayGoalie][awaySkaters][homeSkaters][homeGoalie] encodes the advantage.
    // Null when no play carries a situation code.
    private fun toLiveSituation(playByPlay: NhlPlayByPlayResponse?): LiveSituation? {
        // Only the last play carrying a code matters. Example: "1451" means four away skaters
        // against five home skaters with both goalies in, so home gets "PP" and away gets null.
        val latest = playByPlay?.plays?.lastOrNull { it.situationCode != null } ?: return null
        val (awayLabel, homeLabel) = powerPlayAdvantage(latest.situationCode)
        return LiveSituation(awayAdvantage = awayLabel, homeAdvantage = homeLabel)
    }

    // Shot-chart events (shots on goal, goals, missed shots) from the play-by-play,
    // with coordinates flipped so each team's shots land on its own end of the chart.
    internal fun toShots(playByPlay: NhlPlayByPlayResponse?): List<ShotEvent> {
        // Without play-by-play or a home team id the sides can't be assigned, so the chart is
        // empty.
        playByPlay ?: return emptyList()
        val homeId = playByPlay.homeTeam?.id ?: return emptyList()
        val awayId = playByPlay.awayTeam?.id
        // player id → "First Last", for the shooter on each event.
        val names = playByPlay.rosterSpots.associate { spot ->
            spot.playerId to listOfNotNull(spot.firstName?.default, spot.lastName?.default).joinToString(" ")
        }
        // Each play passes the filters in order: a known shot type, not a shootout, details with
        // both coordinates, and an owner matching a team id. Any failure drops only that play.
        return playByPlay.plays.mapNotNull { play ->
            val result = when (play.typeDescKey ?: return@mapNotNull null) {
                "shot-on-goal" -> ShotResult.ON_GOAL
                "goal" -> ShotResult.GOAL
                "missed-shot" -> ShotResult.MISSED
                else -> return@mapNotNull null
            }
            // Shootout attempts aren't part of the shot chart.
            if (play.periodDescriptor?.periodType.equals("SO", ignoreCase = true)) return@mapNotNull null
            val d = play.details ?: return@mapNotNull null
            val rawX = d.xCoord ?: return@mapNotNull null
            val rawY = d.yCoord ?: return@mapNotNull null
            val ownerId = d.eventOwnerTeamId
            val isHome = when (ownerId) {
                homeId -> true
                awayId -> false
                else -> return@mapNotNull null
            }
            // Attack direction from the home team's defending side, falling back
            // to the sign of x when the side is missing.
            val attacksRight = when (play.homeTeamDefendingSide?.lowercase()) {
                "left" -> isHome
                "right" -> !isHome
                else -> rawX > 0
            }
            // Flip when the attack direction doesn't match the team's side of the chart.
            val needsFlip = attacksRight != isHome
            // Shots are placed as if the home team always attacks toward positive x. With home
            // defending the left, nothing flips. With home defending the right, every shot is
            // mirrored. With no side, home shots at negative x and away shots at positive x are
            // mirrored. y is negated together with x, turning the rink half a turn rather than
            // mirroring it.
            val x = (if (needsFlip) -rawX else rawX).toFloat()
            val y = (if (needsFlip) -rawY else rawY).toFloat()

            // A missing period number becomes 0, which labels as "0" and gives a null gameMinute.
            val periodNumber = play.periodDescriptor?.number ?: 0
            ShotEvent(
                x = x,
                y = y,
                isHome = isHome,
                result = result,
                period = labelForPeriod(play.periodDescriptor?.periodType, periodNumber),
                time = play.timeInPeriod,
                shooter = (d.scoringPlayerId ?: d.shootingPlayerId)?.let { names[it] },
                shotType = d.shotType,
                gameMinute = gameMinute(periodNumber, play.timeInPeriod, playByPlay.gameType)
            )
        }
    }

    // Shooter's strength (PP / SH / EV) from a four-digit situation code
    // ([awayGoalie][awaySkaters][homeSkaters][homeGoalie]); null if the code
    // isn't four digits.
    private fun strength(situationCode: String?, isHome: Boolean): Strength? {
        // Requires exactly four digits, whereas NhlSituation.from accepts longer codes and reads
        // the first four. Each side's count drops by one when its goalie digit is 0, e.g. "0651"
        // gives away 6 − 1 = 5 against home 5, even strength. Unlike NhlSituation, this count is
        // not clamped at zero.
        situationCode ?: return null
        if (situationCode.length != 4 || !situationCode.all { it.isDigit() }) return null
        val code = situationCode.map { it.digitToInt() }
        val (awayGoalie, awaySkaters, homeSkaters, homeGoalie) = code
        // An empty net means an extra attacker; don't count it.
        val away = awaySkaters - (1 - awayGoalie)
        val home = homeSkaters - (1 - homeGoalie)
        // Example "1541": away has 5 against home's 4, so an away shot is PP and a home shot under
        // the same code is SH.
        val mine = if (isHome) home else away
        val theirs = if (isHome) away else home
        return when {
            mine > theirs -> Strength.PP
            mine < theirs -> Strength.SH
            else -> Strength.EV
        }
    }

    // Shots on goal (shots + goals) bucketed by strength and by home/away, with a
    // total row first; shootout attempts are skipped.
    internal fun toShotComparison(
        response: NhlBoxScoreResponse,
        playByPlay: NhlPlayByPlayResponse?
    ): List<StatComparison> {
        // Counts are keyed by (isHome, strength), and a play whose owner isn't the home id is
        // counted for away. Plays with a missing or malformed situation code are skipped, so the
        // three strength rows can sum to less than the boxscore SOG.
        playByPlay ?: return emptyList()
        val homeId = playByPlay.homeTeam?.id ?: return emptyList()
        val counts = mutableMapOf<Pair<Boolean, Strength>, Int>()
        for (play in playByPlay.plays) {
            // Only shots on goal and goals count here. Missed shots are left out, unlike in
            // toShots.
            val isShot = play.typeDescKey == "shot-on-goal" || play.typeDescKey == "goal"
            if (!isShot) continue
            if (play.periodDescriptor?.periodType.equals("SO", ignoreCase = true)) continue
            val isHome = play.details?.eventOwnerTeamId == homeId
            val strength = strength(play.situationCode, isHome) ?: continue
            counts.merge(isHome to strength, 1, Int::plus)
        }
        // A bucket with no plays reads as 0 for that side.
        fun row(label: String, s: Strength) = StatComparison(
            label, away = counts[false to s] ?: 0, home = counts[true to s] ?: 0
        )
        val ev = row("Even strength", Strength.EV)
        val pp = row("Power play", Strength.PP)
        val sh = row("Shorthanded", Strength.SH)
        // Each side's total prefers the boxscore SOG. It falls back to the sum of the three
        // strength rows only when that SOG is null.
        val sog = StatComparison(
            "Shots on goal",
            away = response.awayTeam.sog ?: (ev.away + pp.away + sh.away),
            home = response.homeTeam.sog ?: (ev.home + pp.home + sh.home)
        )
        // The total comes first, then EV, PP and SH.
        return listOf(sog, ev, pp, sh)
    }

    /**
     * Strength of the shooting side, combined with the side flag as the count key in
     * toShotComparison.
     */
    private enum class Strength { EV, PP, SH }

    /**
     * Parsed situation code shared by the live-situation and goal-strength readers; the normalized
     * counts are computed once at construction.
     */
    private data class NhlSituation(
        val awayGoalie: Int,
        val awaySkaters: Int,
        val homeSkaters: Int,
        val homeGoalie: Int
    ) {
        /**
         * Example: awaySkaters 6 with awayGoalie 0 gives 5. A skater count of 0 with an empty net
         * stays 0 rather than going negative.
         */
        val normalizedAwaySkaters = normalizeSkaters(awaySkaters, awayGoalie)
        val normalizedHomeSkaters = normalizeSkaters(homeSkaters, homeGoalie)

        companion object {
            // Needs at least four characters and reads only the first four; a non-digit among them
            // gives null.
            fun from(code: String?): NhlSituation? {
                if (code == null || code.length < 4) return null
                val awayGoalie = code[0].digitToIntOrNull() ?: return null
                val awaySkaters = code[1].digitToIntOrNull() ?: return null
                val homeSkaters = code[2].digitToIntOrNull() ?: return null
                val homeGoalie = code[3].digitToIntOrNull() ?: return null
                return NhlSituation(awayGoalie, awaySkaters, homeSkaters, homeGoalie)
            }

            // With the net empty, one skater is the extra attacker.
            private fun normalizeSkaters(skaters: Int, goalie: Int): Int =
                if (goalie == 0) (skaters - 1).coerceAtLeast(0) else skaters
        }
    }

    // Regulation periods run 20 minutes; OT periods run 5, or 20 when gameType is 3.
    private const val PERIOD_MINUTES = 20
    /**
     * Used only for periods past the third when gameType is not 3.
     */
    private const val REGULAR_SEASON_OT_MINUTES = 5
    private const val REGULATION_PERIODS = 3
    /**
     * Minimum total faceoffs for a player to be listed in toFaceoffLeaders.
     */
    private const val MIN_SEASON_FACEOFFS = 200

    /**
     * Any period past the third lasts 5 minutes unless gameType is 3. A null gameType counts as
     * not 3.
     */
    private fun periodMinutes(period: Int, gameType: Int?): Int =
        if (period > REGULATION_PERIODS && gameType != 3) REGULAR_SEASON_OT_MINUTES else PERIOD_MINUTES

    /**
     * Sums the lengths of all earlier periods. Period 1 starts at 0 and period 4 at 60. Period 5
     * starts at 65, or at 80 when gameType is 3.
     */
    private fun periodStartMinute(period: Int, gameType: Int?): Int =
        (1 until period).sumOf { periodMinutes(it, gameType) }

    // Absolute game-elapsed minute for a "m:ss" period clock.
    private fun gameMinute(period: Int, timeInPeriod: String?, gameType: Int?): Int? {
        // Only the minutes part of "m:ss" is read, and seconds are dropped: period 2 at "07:45"
        // gives 20 + 7 = 27. The minute is clamped into its own period, so period 4 at "09:10" in
        // a 5-minute overtime gives 60 + 4 = 64.
        if (period < 1) return null
        val within = timeInPeriod?.substringBefore(':')?.toIntOrNull() ?: return null
        val start = periodStartMinute(period, gameType)
        return start + within.coerceIn(0, periodMinutes(period, gameType) - 1)
    }

    // Period bands for the shot timeline: at least the regulation periods, more
    // when the game reached overtime. Null without play-by-play.
    internal fun toShotTimeline(playByPlay: NhlPlayByPlayResponse?): ShotTimeline? {
        // gameType only changes overtime lengths.
        playByPlay ?: return null
        val gameType = playByPlay.gameType
        // Periods seen in the plays plus the response's current period.
        val periodDescriptors =
            (playByPlay.plays.map { it.periodDescriptor } + playByPlay.periodDescriptor)
                .filterNotNull()
                // The shootout isn't a timed period.
                .filterNot { it.periodType.equals("SO", ignoreCase = true) }
        // There are always at least three bands, so a chart before any play still shows
        // regulation. Example: plays reaching period 4 with gameType not 3 give P1, P2 and P3 at
        // 0, 20 and 40 minutes, plus "OT" at 60 for 5 minutes, 65 in total.
        val maxPeriod = maxOf(
            REGULATION_PERIODS,
            periodDescriptors.mapNotNull { it.number }.maxOrNull() ?: 0
        )
        // Bands cover every number from 1 to maxPeriod, even a period with no plays.
        val periods = (1..maxPeriod).map { n ->
            val type = if (n <= REGULATION_PERIODS) "REG" else "OT"
            TimelinePeriod(labelForPeriod(type, n), periodStartMinute(n, gameType), periodMinutes(n, gameType))
        }
        return ShotTimeline(periods.sumOf { it.minutes }, periods)
    }

    // Goals and penalties from the play-by-play, newest first. Other play types
    // are skipped.
    private fun toEvents(playByPlay: NhlPlayByPlayResponse?): List<GameEvent> {
        // player id → "First Last", shared by goal scorers and assists.
        val names = playByPlay?.rosterSpots.orEmpty().associate { spot ->
            spot.playerId to listOfNotNull(spot.firstName?.default, spot.lastName?.default)
                .joinToString(" ")
        }
        // team id → abbreviation, to attribute each event to a side.
        val teamOf = mapOf(
            playByPlay?.awayTeam?.id to playByPlay?.awayTeam?.abbrev,
            playByPlay?.homeTeam?.id to playByPlay?.homeTeam?.abbrev
        )
        // Null without play-by-play. Every goal is then scored as an away goal when its strength
        // is labelled.
        val homeTeamId = playByPlay?.homeTeam?.id
        // A play without a type is dropped. The list is built in play order and then reversed as a
        // view, so the last play comes first.
        return playByPlay?.plays.orEmpty().mapNotNull { play ->
            when (play.typeDescKey?.lowercase() ?: return@mapNotNull null) {
                "goal" -> play.toGoalEvent(names, teamOf, homeTeamId)
                "penalty" -> play.toPenaltyEvent(names, teamOf)
                else -> null
            }
        }.asReversed()
    }

    /**
     * The title falls back to "Goal" when the scorer id is missing or not on the roster. Assists
     * keep only the names that resolve, so there are zero to two of them.
     */
    private fun NhlPlay.toGoalEvent(
        names: Map<Long?, String>,
        teamOf: Map<Long?, String?>,
        // null when the play-by-play has no home team id.
        homeTeamId: Long?
    ): GameEvent {
        val d = details
        val scorer = names[d?.scoringPlayerId] ?: "Goal"
        val assists = listOfNotNull(names[d?.assist1PlayerId], names[d?.assist2PlayerId])
        // False when homeTeamId is null, so the strength label is then read from the away side.
        val scoringTeamIsHome = homeTeamId != null && d?.eventOwnerTeamId == homeTeamId
        return GameEvent(
            id = "nhl:$eventId",
            league = League.NHL,
            type = GameEventType.SCORING,
            period = periodLabel(this),
            time = timeInPeriod,
            teamAbbr = teamOf[d?.eventOwnerTeamId],
            title = scorer,
            description = "Goal",
            strength = strengthLabel(situationCode, scoringTeamIsHome),
            awayScoreAfter = d?.awayScore,
            homeScoreAfter = d?.homeScore,
            isScoringPlay = true,
            assists = assists
        )
    }

    /**
     * The description prefers descKey over reason, each turned into title case by readableKey. The
     * title falls back to "Penalty" when the offender is unknown. penaltyMinutes is duration
     * passed through unchanged.
     */
    private fun NhlPlay.toPenaltyEvent(
        names: Map<Long?, String>,
        teamOf: Map<Long?, String?>
    ): GameEvent {
        val d = details
        return GameEvent(
            id = "nhl:$eventId",
            league = League.NHL,
            type = GameEventType.PENALTY,
            period = periodLabel(this),
            time = timeInPeriod,
            teamAbbr = teamOf[d?.eventOwnerTeamId],
            title = names[d?.committedByPlayerId] ?: "Penalty",
            description = d?.descKey?.readableKey() ?: d?.reason?.readableKey(),
            penaltyMinutes = d?.duration
        )
    }

    // Faceoff wins (winningPlayerId) / losses (losingPlayerId) per player, tallied
    // from the play-by-play faceoff events.
    private fun faceoffCounts(pbp: NhlPlayByPlayResponse?): Map<Long, Pair<Int, Int>> {
        // Each player maps to (wins, losses), e.g. winning two draws and losing one gives (2, 1).
        // A player who took no faceoff has no entry, so their stats get null rather than (0, 0).
        val counts = mutableMapOf<Long, Pair<Int, Int>>()
        fun bump(id: Long?, won: Boolean) {
            id ?: return
            val (w, l) = counts[id] ?: (0 to 0)
            counts[id] = if (won) (w + 1) to l else w to (l + 1)
        }
        // Type matching ignores case. A missing winner or loser id skips only that side of the
        // faceoff.
        for (play in pbp?.plays.orEmpty()) {
            if (play.typeDescKey.equals("faceoff", ignoreCase = true)) {
                bump(play.details?.winningPlayerId, won = true)
                bump(play.details?.losingPlayerId, won = false)
            }
        }
        return counts
    }

    // Penalties taken by a team, from the play-by-play penalty events.
    private fun penaltyCount(pbp: NhlPlayByPlayResponse?, teamId: Long): Int? {
        // Null without play-by-play (shown as "—"); otherwise a count that can be 0.
        pbp ?: return null
        return pbp.plays.count {
            it.typeDescKey.equals("penalty", ignoreCase = true) && it.details?.eventOwnerTeamId == teamId
        }
    }

    // [awayGoalie][awaySkaters][homeSkaters][homeGoalie]. A goalie digit of 0 means
    // that net is empty; the advantage is the team with MORE skaters on the ice,
    // labelled 5v3 for a two-skater edge and PP otherwise. Returns the label
    // for the advantaged side, null for the other.
    private fun powerPlayAdvantage(code: String?): Pair<String?, String?> {
        // A missing or malformed code gives no advantage to either side. Examples: "1541" → ("PP",
        // null), "1531" → ("5v3", null), and "0651" normalizes away to 5 against 5 → (null, null).
        val situation = NhlSituation.from(code) ?: return null to null
        val awayOn = situation.normalizedAwaySkaters
        val homeOn = situation.normalizedHomeSkaters
        return when {
            awayOn > homeOn -> advantageLabel(awayOn, homeOn) to null
            homeOn > awayOn -> null to advantageLabel(homeOn, awayOn)
            else -> null to null
        }
    }

    /**
     * Any gap of two or more is labelled "5v3", whatever the actual counts.
     */
    private fun advantageLabel(teamOn: Int, theirOn: Int): String =
        if (teamOn - theirOn >= 2) "5v3" else "PP"

    // Strength label for a goal, from the same situationCode. An empty net leaves
    // the opposing goalie = 0 → "EN"; otherwise the scoring team's skater count
    // vs the opponent's names PP / SH / EV. null when the code is absent or invalid.
    private fun strengthLabel(code: String?, scoringTeamIsHome: Boolean): String? {
        // The empty-net check comes first, so a goal into an empty net reads "EN" even when the
        // skater counts differ. Example: a home goal under "0651" sees away goalie 0, so "EN".
        // Under "1541" an away goal reads "PP" and a home goal "SH".
        val situation = NhlSituation.from(code) ?: return null
        val opposingGoalie = if (scoringTeamIsHome) situation.awayGoalie else situation.homeGoalie
        if (opposingGoalie == 0) return "EN"
        val scoringSkaters =
            if (scoringTeamIsHome) situation.normalizedHomeSkaters else situation.normalizedAwaySkaters
        val opponentSkaters =
            if (scoringTeamIsHome) situation.normalizedAwaySkaters else situation.normalizedHomeSkaters
        return when {
            scoringSkaters > opponentSkaters -> "PP"
            scoringSkaters < opponentSkaters -> "SH"
            else -> "EV"
        }
    }

    // The event's period label. The period number prefers the descriptor,
    // falling back to the flat field.
    private fun periodLabel(play: NhlPlay): String {
        // A play with neither number labels as "0".
        val n = play.periodDescriptor?.number ?: play.period ?: 0
        return labelForPeriod(play.periodDescriptor?.periodType, n)
    }

    // "hooking-major" → "Hooking Major"; "tripping" → "Tripping".
    private fun String.readableKey(): String =
        split('-', '_').filter { it.isNotBlank() }
            .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

    /**
     * Null becomes "—"; used for the SOG and PEN team stats.
     */
    private fun Int?.statString(): String = this?.toString() ?: "—"

    /**
     * An empty list means no player reported the stat, so it shows "—" rather than 0.
     */
    private fun List<Int>.sumOrDash(): String = if (isNotEmpty()) sum().toString() else "—"

    /**
     * The full name falls back to the abbreviation, and the logo to a URL built from the
     * abbreviation.
     */
    private fun NhlBoxTeam.toTeamFromBox() = Team(
        abbr = abbrev,
        fullName = name?.default ?: abbrev,
        logoUrl = logo ?: "https://assets.nhle.com/logos/nhl/svg/${abbrev}_light.svg",
        // No team colors here; use a neutral hex.
        primaryColor = "#1E3A8A"
    )

    /**
     * faceoffWins and faceoffLosses come from the play-by-play tally, while faceoffPct is the
     * response's own field; the two are not reconciled. A missing name becomes an empty string.
     */
    private fun NhlSkaterDto.toPlayerStats(faceoffs: Pair<Int, Int>? = null) = PlayerStats(
        playerName = name.default ?: "",
        position = position,
        league = League.NHL,
        playerId = playerId,
        goals = goals,
        assists = assists,
        points = points,
        plusMinus = plusMinus,
        shots = sog,
        toi = toi,
        hits = hits,
        blocks = blockedShots,
        // From the play-by-play; null when the player took no faceoff.
        faceoffWins = faceoffs?.first,
        faceoffLosses = faceoffs?.second,
        powerPlayGoals = powerPlayGoals,
        pim = pim,
        shifts = shifts,
        giveaways = giveaways,
        takeaways = takeaways,
        faceoffPct = faceoffWinningPctg
    )

    /**
     * The separate numeric fields win when present, and the combined string only fills gaps.
     * Example: "24/26" gives 24 saves on 26 shots.
     */
    private fun NhlGoalieDto.toPlayerStats(): PlayerStats {
        // Fallback when saves/shots only come as a single "saves/shots" string.
        val savesLegacy = saveShotsAgainst?.substringBefore('/')?.toIntOrNull()
        val shotsAgainstLegacy = saveShotsAgainst?.substringAfter('/')?.toIntOrNull()
        return PlayerStats(
            playerName = name.default ?: "",
            position = "G",
            league = League.NHL,
            playerId = playerId,
            saves = saves ?: savesLegacy,
            shotsAgainst = shotsAgainst ?: shotsAgainstLegacy,
            goalsAgainst = goalsAgainst,
            decision = decision,
            toi = toi
        )
    }

    /**
     * A series missing an id or either team is dropped instead of failing the whole bracket.
     */
    fun toSeries(response: NhlPlayoffBracketResponse): List<Series> =
        response.series.mapNotNull { it.toSeries() }

    /**
     * The id prefers seriesLetter, then seriesTitle. A missing round defaults to 1.
     */
    private fun NhlSeriesDto.toSeries(): Series? {
        return Series(
            id = seriesLetter ?: seriesTitle ?: return null,
            league = League.NHL,
            round = roundNumber ?: 1,
            // The top seed takes the first (away) slot, the bottom seed the second.
            awayTeam = topSeedTeam?.toSeriesTeam() ?: return null,
            homeTeam = bottomSeedTeam?.toSeriesTeam() ?: return null,
            awayWins = topSeedWins,
            homeWins = bottomSeedWins,
            seriesAbbrev = seriesAbbrev,
            topSeedRank = topSeedRank,
            topSeedRankAbbrev = topSeedRankAbbrev,
            bottomSeedRank = bottomSeedRank,
            bottomSeedRankAbbrev = bottomSeedRankAbbrev,
            winningTeamId = winningTeamId,
            seriesUrl = seriesUrl
        )
    }

    /**
     * Same fallbacks as toTeamFromBox: the abbreviation for a missing name and an
     * abbreviation-based URL for a missing logo.
     */
    private fun NhlSeriesTeam.toSeriesTeam(): Team = Team(
        abbr = abbrev,
        fullName = name?.default ?: abbrev,
        logoUrl = logo ?: "https://assets.nhle.com/logos/nhl/svg/${abbrev}_light.svg",
        // No team colors here; use a neutral hex.
        primaryColor = "#1E3A8A"
    )

    // Skater category lists (points/goals/assists), ranked in payload order.
    private fun List<NhlLeaderEntry>.skaterLeaderEntries(): List<SeasonLeaderEntry> =
        mapIndexed { i, e ->
            SeasonLeaderEntry(
                rank = i + 1,
                playerName = "${e.firstName?.default} ${e.lastName?.default}".trim(),
                team = e.teamAbbrev ?: "",
                statValue = e.value?.toString() ?: "",
                position = e.position
            )
        }

    /**
     * Categories come out in a fixed order (Points, Goals, Assists), and an empty list leaves its
     * category out. Ranks are payload positions, so the payload order is the ranking.
     */
    fun toSkaterLeaders(response: NhlSkaterLeadersResponse): List<SeasonLeaderCategory> =
        buildList {
            if (response.points.isNotEmpty()) add(SeasonLeaderCategory("Points",
                response.points.skaterLeaderEntries()))
            if (response.goals.isNotEmpty()) add(SeasonLeaderCategory("Goals",
                response.goals.skaterLeaderEntries()))
            if (response.assists.isNotEmpty()) add(SeasonLeaderCategory("Assists",
                response.assists.skaterLeaderEntries()))
        }

    // Goalie category lists; each category formats its own value.
    private fun List<NhlGoalieLeaderEntry>.goalieLeaderEntries(
        display: (NhlGoalieLeaderEntry) -> String,
    ): List<SeasonLeaderEntry> = mapIndexed { i, e ->
        SeasonLeaderEntry(
            rank = i + 1,
            playerName = "${e.firstName?.default} ${e.lastName?.default}".trim(),
            team = e.teamAbbrev ?: "",
            statValue = display(e)
        )
    }

    /**
     * Wins drops any fraction via toInt, SV% goes through formatSvPct, and GAA shows two decimals
     * with null as "0.00". Empty categories are left out.
     */
    fun toGoalieLeaders(response: NhlGoalieLeadersResponse): List<SeasonLeaderCategory> =
        buildList {
            if (response.wins.isNotEmpty()) {
                add(SeasonLeaderCategory("Wins (G)", response.wins.goalieLeaderEntries { it.value?.toInt()?.toString() ?: "" }))
            }
            if (response.savePctg.isNotEmpty()) {
                add(SeasonLeaderCategory("SV% (G)", response.savePctg.goalieLeaderEntries { formatSvPct(it.value) }))
            }
            if (response.goalsAgainstAverage.isNotEmpty()) {
                add(SeasonLeaderCategory("GAA", response.goalsAgainstAverage.goalieLeaderEntries { "%.2f".format(it.value ?: 0.0) }))
            }
        }

    // Top shooters by shots on goal; players without a shot are left out.
    fun toShotsLeaders(response: NhlSkaterSummaryResponse, limit: Int = 20): SeasonLeaderCategory {
        // A row needs a positive shot count and a name. Sorting parses statValue back to an
        // integer, descending and stable, so ties keep payload order. The list is then cut to
        // limit, and only after that are ranks 1..n assigned.
        val summary = response.data.mapNotNull { r ->
            val sog = r.shots ?: return@mapNotNull null
            if (sog <= 0) return@mapNotNull null
            val name = r.skaterFullName ?: return@mapNotNull null
            SeasonLeaderEntry(
                rank = 0,
                playerName = name,
                team = lastTeamAbbrev(r.teamAbbrevs),
                statValue = sog.toString(),
                position = r.positionCode
            )
        }.sortedByDescending { it.statValue.toIntOrNull() }
            .take(limit)
            .mapIndexed { i, e -> e.copy(rank = i + 1) }
        return SeasonLeaderCategory("Shots", summary)
    }

    // Top hitters from the realtime report; players without a hit are left out.
    fun toHitsLeaders(response: NhlRealtimeLeadersResponse, limit: Int = 20): SeasonLeaderCategory {
        // Same filter, sort, cut and re-rank as toShotsLeaders, keyed on hits.
        val realtime = response.data.mapNotNull { r ->
            val hits = r.hits ?: return@mapNotNull null
            if (hits <= 0) return@mapNotNull null
            val name = r.skaterFullName ?: return@mapNotNull null
            SeasonLeaderEntry(
                rank = 0,
                playerName = name,
                team = lastTeamAbbrev(r.teamAbbrevs),
                statValue = hits.toString(),
                position = r.positionCode
            )
        }.sortedByDescending { it.statValue.toIntOrNull() }
            .take(limit)
            .mapIndexed { i, e -> e.copy(rank = i + 1) }
        return SeasonLeaderCategory("Hits", realtime)
    }

    // Blocked-shots leaders, from the same realtime report as hits.
    fun toBlockedShotsLeaders(response: NhlRealtimeLeadersResponse, limit: Int = 20): SeasonLeaderCategory {
        // Same pipeline, keyed on blockedShots.
        val realtime = response.data.mapNotNull { r ->
            val blocks = r.blockedShots ?: return@mapNotNull null
            if (blocks <= 0) return@mapNotNull null
            val name = r.skaterFullName ?: return@mapNotNull null
            SeasonLeaderEntry(
                rank = 0,
                playerName = name,
                team = lastTeamAbbrev(r.teamAbbrevs),
                statValue = blocks.toString(),
                position = r.positionCode
            )
        }.sortedByDescending { it.statValue.toIntOrNull() }
            .take(limit)
            .mapIndexed { i, e -> e.copy(rank = i + 1) }
        return SeasonLeaderCategory("Blocked Shots", realtime)
    }

    // Faceoff win% leaders among players with at least MIN_SEASON_FACEOFFS faceoffs,
    // shown as "pct% (faceoffs)".
    fun toFaceoffLeaders(response: NhlFaceoffLeadersResponse, limit: Int = 20): SeasonLeaderCategory {
        // The sort uses the raw fraction carried in the pair, not the formatted string. Example:
        // pct 0.5612 with 812 faceoffs → "56.12% (812)". A missing total counts as 0, so that
        // player falls under the minimum.
        val rows = response.data.mapNotNull { r ->
            val pct = r.faceoffWinPct ?: return@mapNotNull null
            val total = r.totalFaceoffs ?: 0
            if (total < MIN_SEASON_FACEOFFS) return@mapNotNull null
            val name = r.skaterFullName ?: return@mapNotNull null
            SeasonLeaderEntry(
                rank = 0,
                playerName = name,
                team = lastTeamAbbrev(r.teamAbbrevs),
                statValue = "%.2f%% (%d)".format(100 * pct, total),
                position = r.positionCode
            ) to pct
        }.sortedByDescending { it.second }.take(limit)
            .mapIndexed { i, (entry, _) -> entry.copy(rank = i + 1) }
        return SeasonLeaderCategory("Faceoff %", rows)
    }

    // Comma-separated team list; the last non-empty entry is used.
    private fun lastTeamAbbrev(raw: String?): String =
        raw?.split(",")?.map { it.trim() }?.lastOrNull { it.isNotEmpty() } ?: ""

    /**
     * The value is truncated to thousandths. For example, 0.9159 gives ".915", 1.0 gives "1.000",
     * and null gives "—".
     */
    internal fun formatSvPct(value: Double?): String =
        if (value == null) "—" else (value * 1000).toInt().coerceIn(0, 1000).let { if (it == 1000) "1.000" else ".%03d".format(it) }

    // Rows are grouped by divisionName; divisions follow nhlDivisionOrder.
    private val nhlDivisionOrder = listOf("Atlantic", "Metropolitan", "Central", "Pacific")
    /**
     * Column headers, matched position by position with the values list each row builds in
     * toStandings.
     */
    private val nhlStandingsColumns = listOf("GP", "W", "L", "OT", "PTS", "L10", "STRK")

    /**
     * Divisions sort by their index in nhlDivisionOrder. Unknown ones come last and keep groupBy's
     * first-seen order. Rows without a divisionName gather under "—".
     */
    fun toStandings(response: NhlStandingsResponse): LeagueStandings {
        // A division missing from nhlDivisionOrder, including "—", sorts after the known ones.
        val groups = response.standings
            .groupBy { it.divisionName ?: "—" }
            .toList()
            .sortedBy { nhlDivisionOrder.indexOf(it.first).takeIf { i -> i >= 0 } ?: Int.MAX_VALUE }
            .map { (division, rows) ->
                StandingsGroup(
                    label = division,
                    columns = nhlStandingsColumns,
                    // A row without a divisionSequence sorts after the numbered rows.
                    rows = rows.sortedBy { it.divisionSequence ?: Int.MAX_VALUE }.map { row ->
                        val abbrev = row.teamCommonName?.default
                            ?: row.teamName?.default
                            ?: row.teamAbbrev?.default ?: "—"
                        // abbr takes the common name first, then the full name, then teamAbbrev.
                        // L10 renders as wins-losses-OT with missing losses or OT as 0, e.g. 6, 3
                        // and null → "6-3-0". The streak needs both code and count, e.g. "W3". A
                        // blank clinch indicator becomes null.
                        StandingsRow(
                            rank = row.divisionSequence,
                            team = Team(
                                abbr = abbrev,
                                fullName = row.teamName?.default ?: "—",
                                logoUrl = row.teamLogo ?: "",
                                // No team colors in standings rows; use a neutral hex.
                                primaryColor = "#60A5FA"
                            ),
                            values = listOf(
                                row.gamesPlayed.statOrDash(),
                                row.wins.statOrDash(),
                                row.losses.statOrDash(),
                                row.otLosses.statOrDash(),
                                row.points.statOrDash(),
                                if (row.l10Wins != null) "${row.l10Wins}-${row.l10Losses ?: 0}-${row.l10OtLosses ?: 0}" else "—",
                                if (row.streakCode != null && row.streakCount != null) "${row.streakCode}${row.streakCount}" else "—"
                            ),
                            clinch = row.clinchIndicator?.takeIf { it.isNotBlank() }
                        )
                    }
                )
            }
        return LeagueStandings(League.NHL, groups)
    }

    /**
     * Any non-null value becomes its toString; null becomes "—".
     */
    private fun Any?.statOrDash(): String = this?.toString() ?: "—"
}
