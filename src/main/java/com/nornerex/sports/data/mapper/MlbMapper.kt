/*
 * Turns MLB schedule responses, boxscore responses paired with an optional live feed, and
 * standings responses into the app's Game, BoxScore and LeagueStandings models. Each of the three
 * public entry points walks its DTO tree and hands the pieces to private extension helpers. The
 * schedule path and the box-score path share the status mapping, the inning labels, the base sets
 * and the MlbTeam conversion, so a change to any of these shows up in both. The standings path
 * converts MlbTeamRef instead, and shares only the logo URL, the dash placeholder and the color.
 * The object holds no mutable state; its column lists and constants are fixed.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.mlb.MlbBoxLinescore
import com.nornerex.sports.data.api.dto.mlb.MlbBoxPlayer
import com.nornerex.sports.data.api.dto.mlb.MlbBoxScoreResponse
import com.nornerex.sports.data.api.dto.mlb.MlbBoxTeam
import com.nornerex.sports.data.api.dto.mlb.MlbFeedGameData
import com.nornerex.sports.data.api.dto.mlb.MlbGameFeedResponse
import com.nornerex.sports.data.api.dto.mlb.MlbPlay
import com.nornerex.sports.data.api.dto.mlb.MlbPlayEvent
import com.nornerex.sports.data.api.dto.mlb.MlbRecord
import com.nornerex.sports.data.api.dto.mlb.MlbScheduleGame
import com.nornerex.sports.data.api.dto.mlb.MlbScheduleOffense
import com.nornerex.sports.data.api.dto.mlb.MlbScheduleResponse
import com.nornerex.sports.data.api.dto.mlb.MlbStandingsResponse
import com.nornerex.sports.data.api.dto.mlb.MlbStatus
import com.nornerex.sports.data.api.dto.mlb.MlbTeam
import com.nornerex.sports.data.api.dto.mlb.MlbTeamEntry
import com.nornerex.sports.data.api.dto.mlb.MlbTeamRecord
import com.nornerex.sports.data.api.dto.mlb.MlbTeamRef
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
import com.nornerex.sports.data.model.PitchEvent
import com.nornerex.sports.data.model.PlayerStats
import com.nornerex.sports.data.model.StandingsGroup
import com.nornerex.sports.data.model.StandingsRow
import com.nornerex.sports.data.model.Team
import com.nornerex.sports.data.model.TeamGameStats
import com.nornerex.sports.data.model.TeamScore

import kotlinx.datetime.Instant

// Maps raw MLB Stats API DTOs into the app domain models.
object MlbMapper {

    /** Every game of every date in the schedule, in the order the schedule lists them. */
    fun toGames(response: MlbScheduleResponse): List<Game> =
        response.dates.flatMap { it.games }.map { it.toGame() }

    /**
     * Computes the status first, because both the period label and whether bases and count are
     * kept depend on it.
     */
    private fun MlbScheduleGame.toGame(): Game {
        // This local shadows the DTO's status property, so from here on status means the mapped
        // GameStatus.
        val status = status.toGameStatus()
        // Holding linescore in a local val lets the smart cast after ls?.currentInning give
        // inningLabel non-null access to ls.inningState.
        val ls = linescore
        // Bases and the count describe the current plate appearance, so only a live game has them.
        val live = status == GameStatus.LIVE
        // gamePk becomes the string id; a gameDate that Instant cannot parse gives a null
        // startTime instead of an exception.
        return Game(
            id = gamePk.toString(),
            league = League.MLB,
            status = status,
            startTime = gameDate?.let { runCatching { Instant.parse(it) }.getOrNull() },
            away = teams.away.toTeamScore(),
            home = teams.home.toTeamScore(),
            // Live: the half inning ("TOP 8", "BOT 3"); final: the innings played ("9", "10").
            period = when (status) {
                // Example: currentInning 8 with inningState "Bottom" gives "BOT 8"; a live game
                // without a current inning has a null period.
                GameStatus.LIVE -> ls?.currentInning?.let { inningLabel(ls.inningState, ls.isTopInning, it) }
                // Uses currentInning first, else the number of inning entries when there is at
                // least one; an extra-inning game with 10 entries gives "10", and no data at all
                // gives null.
                GameStatus.FINAL -> (ls?.currentInning ?: ls?.innings?.size?.takeIf { it > 0 })?.toString()
                else -> null
            },
            venue = venue?.name,
            basesOccupied = if (live) ls?.offense.bases() else emptySet(),
            balls = ls?.balls.takeIf { live },
            strikes = ls?.strikes.takeIf { live },
            outs = ls?.outs.takeIf { live },
        )
    }

    /**
     * Postponed and cancelled games come as abstract "Final", a delayed start as "Preview", so the
     * detailed state is checked first.
     */
    private fun MlbStatus.toGameStatus(): GameStatus {
        // A missing detailedState becomes empty, which matches no prefix, so the abstract state
        // alone decides.
        val detail = detailedState.orEmpty()
        return when {
            detail.startsWith("Postponed") || detail.startsWith("Cancelled") -> GameStatus.POSTPONED
            // Because it comes before the abstract checks, a "Suspended" detail wins whatever
            // abstractGameState says.
            detail.startsWith("Suspended") -> GameStatus.SUSPENDED
            abstractGameState == "Final" -> GameStatus.FINAL
            abstractGameState == "Live" -> GameStatus.LIVE
            // Live is checked first, so a "Delayed" detail on a game whose abstract state is Live
            // stays LIVE; only a non-Final, non-Live delay maps to DELAYED.
            detail.startsWith("Delayed") -> GameStatus.DELAYED
            else -> GameStatus.PREVIEW
        }
    }

    /** "TOP 8", "MID 8", "BOT 8", "END 8"; without a state the top/bottom flag decides. */
    private fun inningLabel(state: String?, isTop: Boolean?, inning: Int): String {
        // The match ignores case, so "Top" and "top" both give "TOP". For an unknown or null
        // state, only isTop == false gives "BOT", and a null flag counts as the top half.
        val half = when (state?.lowercase()) {
            "top" -> "TOP"
            "middle" -> "MID"
            "bottom" -> "BOT"
            "end" -> "END"
            else -> if (isTop == false) "BOT" else "TOP"
        }
        return "$half $inning"
    }

    /**
     * Works on a nullable receiver, so a null offense yields an empty set. Only whether a base is
     * taken counts; runners on first and third give {"1B", "3B"} in base order.
     */
    private fun MlbScheduleOffense?.bases(): Set<String> = buildSet {
        if (this@bases?.first != null) add("1B")
        if (this@bases?.second != null) add("2B")
        if (this@bases?.third != null) add("3B")
    }

    /**
     * The record text is present only when leagueRecord is.
     */
    private fun MlbTeamEntry.toTeamScore() =
        TeamScore(team = team.toTeam(), score = score, record = leagueRecord?.text())

    /**
     * Example: 85 wins and 77 losses give "85-77".
     */
    private fun MlbRecord.text() = "$wins-$losses"

    /**
     * abbr falls back to teamName, then name; the logo is keyed by the team id as a Long, the same
     * scheme that MlbTeamRef.toTeam uses.
     */
    private fun MlbTeam.toTeam() = Team(
        abbr = abbreviation ?: teamName ?: name,
        fullName = name,
        logoUrl = logoUrl(id.toLong()),
        primaryColor = MLB_COLOR,
    )

    /**
     * Example: team id 147 gives a URL ending in "147.svg".
     */
    private fun logoUrl(teamId: Long) = "https://www.mlbstatic.com/team-logos/$teamId.svg"

    /**
     * The box score from the boxscore endpoint plus the live feed, which carries the status, line
     * score, live situation, plays and game details. Without a feed the status is left unknown so
     * the caller can fill it in.
     */
    fun toBoxScore(
        box: MlbBoxScoreResponse,
        feed: MlbGameFeedResponse?,
        gameId: String = feed?.gamePk?.toString().orEmpty(),
    ): BoxScore {
        // With a null feed, ls, plays, status and current are all null: scores come from the box
        // batting runs, events are empty, and the line score, game info, live situation and period
        // are null.
        val ls = feed?.liveData?.linescore
        val plays = feed?.liveData?.plays
        // Without a feed, BoxScore reports FINAL with statusKnown false, so callers can tell a
        // guessed status from one read from the feed.
        val status = feed?.gameData?.status?.toGameStatus()
        val current = plays?.currentPlay
        val away = box.teams.away
        val home = box.teams.home
        // Converted once here because the abbreviations are also passed to every play to label its
        // batting side.
        val awayTeam = away.team.toTeam()
        val homeTeam = home.team.toTeam()
        // Scores prefer the line-score runs and fall back to the team batting runs when the feed
        // or its line score is missing.
        return BoxScore(
            gameId = gameId,
            league = League.MLB,
            away = TeamScore(
                team = awayTeam,
                score = ls?.teams?.away?.runs ?: away.teamStats?.batting?.runs,
                record = feed?.gameData?.teams?.away?.record?.text(),
            ),
            home = TeamScore(
                team = homeTeam,
                score = ls?.teams?.home?.runs ?: home.teamStats?.batting?.runs,
                record = feed?.gameData?.teams?.home?.record?.text(),
            ),
            awayLines = away.toLines(),
            homeLines = home.toLines(),
            linescore = ls?.toLinescore(),
            status = status ?: GameStatus.FINAL,
            statusKnown = status != null,
            period = when (status) {
                // The live period comes from the current play, e.g. halfInning "top" and inning 5
                // give "TOP 5"; it is null when there is no current play or inning.
                GameStatus.LIVE -> current?.about?.let { a -> a.inning?.let { inningLabel(a.halfInning, a.isTopInning, it) } }
                // Unlike the scoreboard, a final period here counts only the line score's inning
                // entries; with none it is null.
                GameStatus.FINAL -> ls?.innings?.size?.takeIf { it > 0 }?.toString()
                else -> null
            },
            teamStats = TeamGameStats(
                away = away.teamStatMap(ls?.teams?.away?.errors),
                home = home.teamStatMap(ls?.teams?.home?.errors),
            ),
            gameInfo = feed?.gameData?.toGameInfo(),
            liveSituation = if (status == GameStatus.LIVE) current?.toLiveSituation(ls) else null,
            events = plays?.allPlays.orEmpty()
                .mapNotNull { it.toEvent(awayTeam.abbr, homeTeam.abbr) }
                // Latest play first.
                .asReversed(),
        )
    }

    private fun MlbBoxLinescore.toLinescore(): Linescore? {
        // No innings means no line score at all, rather than an empty one.
        if (innings.isEmpty()) return null
        // Each inning number becomes its label (7 gives "7"); a missing side or runs value stays
        // null rather than 0.
        return Linescore(
            periods = innings.map { LinescorePeriod(it.num.toString(), it.away?.runs, it.home?.runs) },
            awayTotal = teams?.away?.runs,
            homeTotal = teams?.home?.runs,
        )
    }

    /** Batters in lineup order (with their substitutes), then pitchers in order of appearance. */
    private fun MlbBoxTeam.toLines(): List<PlayerStats> {
        // Batters keep the order of the ids list; an id with no "ID<id>" key in players is
        // dropped.
        val batting = batters.mapNotNull { id ->
            val p = players["ID$id"] ?: return@mapNotNull null
            // Pitchers who never came to bat are listed without a batting order.
            val order = p.battingOrder?.toIntOrNull() ?: return@mapNotNull null
            p.toBattingLine(order)
        }
        // Ids missing from players and players without pitching stats are both dropped.
        val pitching = pitchers.mapNotNull { id -> players["ID$id"]?.toPitchingLine() }
        // Batting lines always come before pitching lines; a player who batted and pitched appears
        // once in each part.
        return batting + pitching
    }

    /** battingOrder "300" is the 3rd slot's starter, "301" his first substitute. */
    private fun MlbBoxPlayer.toBattingLine(order: Int): PlayerStats? {
        // Without a batting group the result is null, and the caller drops the player.
        val b = stats?.batting ?: return null
        val pos = position?.abbreviation
        // order 301 gives battingOrder 3 and isSubstitution true, while 300 gives 3 and false. avg
        // is the season average: ".285" parses to 0.285, and text that does not parse gives null.
        return PlayerStats(
            playerName = person.fullName ?: "—",
            position = pos,
            league = League.MLB,
            playerId = person.id,
            statGroup = "batting",
            ab = b.atBats,
            r = b.runs,
            rbi = b.rbi,
            h = b.hits,
            hr = b.homeRuns,
            sb = b.stolenBases,
            bb = b.baseOnBalls,
            k = b.strikeOuts,
            avg = seasonStats?.batting?.avg?.toDoubleOrNull(),
            doubles = b.doubles,
            triples = b.triples,
            ibb = b.intentionalWalks,
            battingOrder = order / 100,
            rawBattingOrder = battingOrder,
            isSubstitution = order % 100 != 0,
            isPinchHitterRunner = pos == "PH" || pos == "PR",
        )
    }

    /** Hits, runs, walks and strikeouts here are the ones the pitcher allowed. */
    private fun MlbBoxPlayer.toPitchingLine(): PlayerStats? {
        // Without a pitching group the result is null. ip parses the text as a number, so "6.1"
        // (six innings and one out) becomes 6.1, not six and a third; whip and era come from
        // season stats.
        val p = stats?.pitching ?: return null
        return PlayerStats(
            playerName = person.fullName ?: "—",
            position = "P",
            league = League.MLB,
            playerId = person.id,
            statGroup = "pitching",
            r = p.runs,
            h = p.hits,
            bb = p.baseOnBalls,
            k = p.strikeOuts,
            note = p.note,
            ip = p.inningsPitched?.toDoubleOrNull(),
            er = p.earnedRuns,
            whip = seasonStats?.pitching?.whip?.toDoubleOrNull(),
            era = seasonStats?.pitching?.era?.toDoubleOrNull(),
            pc = p.numberOfPitches,
            homeRunsAllowed = p.homeRuns,
        )
    }

    /**
     * linkedMapOf keeps the keys in the order written here, and any missing value shows as "—".
     * Errors come from the feed's line score rather than the box stats, so without a feed "E" is
     * "—".
     */
    private fun MlbBoxTeam.teamStatMap(errors: Int?): Map<String, String> {
        val b = teamStats?.batting
        return linkedMapOf(
            "H" to b?.hits.statOrDash(),
            "2B" to b?.doubles.statOrDash(),
            "3B" to b?.triples.statOrDash(),
            "HR" to b?.homeRuns.statOrDash(),
            "BB" to b?.baseOnBalls.statOrDash(),
            "K" to b?.strikeOuts.statOrDash(),
            "SB" to b?.stolenBases.statOrDash(),
            "LOB" to b?.leftOnBase.statOrDash(),
            "AVG" to b?.avg.statOrDash(),
            "E" to errors.statOrDash(),
        )
    }

    /**
     * Weather joins the parts that are present with " · ": condition "Cloudy", temp 72 and wind "5
     * mph" give "Cloudy · 72°F · 5 mph". When all three are null the join is blank, and weather
     * becomes null.
     */
    private fun MlbFeedGameData.toGameInfo() = GameInfo(
        venue = venue?.name,
        startTime = datetime?.dateTime,
        probableAwayPitcher = probablePitchers?.away?.fullName,
        probableHomePitcher = probablePitchers?.home?.fullName,
        weather = weather?.let { w ->
            listOfNotNull(w.condition, w.temp?.let { "$it°F" }, w.wind).joinToString(" · ").ifBlank { null }
        },
    )

    /** The count and bases come from the line score, falling back to the play's own count. */
    private fun MlbPlay.toLiveSituation(ls: MlbBoxLinescore?): LiveSituation {
        // Balls, strikes and outs each fall back on their own, so the line score's balls may pair
        // with the play's strikes; the count reads like "3-2" only when both parts are known.
        val balls = ls?.balls ?: count?.balls
        val strikes = ls?.strikes ?: count?.strikes
        // Bases come only from the line score; without one, the set is empty.
        return LiveSituation(
            count = if (balls != null && strikes != null) "$balls-$strikes" else null,
            outs = ls?.outs ?: count?.outs,
            basesOccupied = ls?.offense.bases(),
            currentBatter = matchup?.batter?.fullName,
            currentPitcher = matchup?.pitcher?.fullName,
            pitches = pitchEvents(),
        )
    }

    /**
     * Only events flagged isPitch become pitches; the fallback number is the 1-based position
     * among those pitches, used when pitchNumber is missing.
     */
    private fun MlbPlay.pitchEvents(): List<PitchEvent> =
        playEvents.filter { it.isPitch == true }.mapIndexed { i, e -> e.toPitch(i + 1) }

    /**
     * The call prefers the nested call object and falls back to the details' own code and
     * description; the three flags treat null as false.
     */
    private fun MlbPlayEvent.toPitch(fallbackNumber: Int): PitchEvent {
        val d = details
        val data = pitchData
        return PitchEvent(
            number = pitchNumber ?: fallbackNumber,
            typeCode = d?.type?.code,
            typeName = d?.type?.description,
            callCode = d?.call?.code ?: d?.code,
            callDescription = d?.call?.description ?: d?.description,
            isBall = d?.isBall == true,
            isStrike = d?.isStrike == true,
            isInPlay = d?.isInPlay == true,
            speed = data?.startSpeed,
            zone = data?.zone,
            pX = data?.coordinates?.pX,
            pZ = data?.coordinates?.pZ,
            strikeZoneTop = data?.strikeZoneTop,
            strikeZoneBottom = data?.strikeZoneBottom,
        )
    }

    /** A completed plate appearance; the one still in progress has no event yet and is skipped. */
    private fun MlbPlay.toEvent(awayAbbr: String, homeAbbr: String): GameEvent? {
        // A missing result, event title, about block or inning drops the play rather than failing
        // the mapping.
        val res = result ?: return null
        val title = res.event ?: return null
        val ab = about ?: return null
        val inning = ab.inning ?: return null
        // Without isTopInning, any halfInning other than exactly "bottom", null included, counts
        // as the top half.
        val top = ab.isTopInning ?: (ab.halfInning != "bottom")
        val scoring = ab.isScoringPlay == true
        // The id uses atBatIndex (e.g. "mlb:42"), or else the inning plus the title's hash; the
        // period label passes no state, so it is always "TOP n" or "BOT n".
        return GameEvent(
            id = "mlb:${ab.atBatIndex ?: "$inning:${title.hashCode()}"}",
            league = League.MLB,
            type = if (scoring) GameEventType.SCORING else GameEventType.PLAY,
            period = inningLabel(null, top, inning),
            // The batting side: the visitors bat in the top half.
            teamAbbr = if (top) awayAbbr else homeAbbr,
            title = title,
            description = res.description,
            batter = matchup?.batter?.fullName,
            batterId = matchup?.batter?.id,
            pitcher = matchup?.pitcher?.fullName,
            pitcherId = matchup?.pitcher?.id,
            rbi = res.rbi,
            awayScoreAfter = res.awayScore,
            homeScoreAfter = res.homeScore,
            isScoringPlay = scoring,
            pitches = pitchEvents(),
        )
    }

    /**
     * Each list has six headers that line up with the six values toStandingsRow builds, in the
     * same order; the two differ only in the games-back column.
     */
    private val divisionColumns = listOf("W", "L", "PCT", "GB", "L10", "STRK")
    private val wildCardColumns = listOf("W", "L", "PCT", "WCGB", "L10", "STRK")

    /** Teams above the line in each league's wild-card table hold a postseason spot. */
    private const val WILD_CARD_SPOTS = 3

    /**
     * One group per record, in the order the service sends them: a division each for
     * "regularSeason", a league each for "wildCard" (division leaders are not in that table).
     */
    fun toDivisionStandings(response: MlbStandingsResponse): LeagueStandings =
        LeagueStandings(
            League.MLB,
            response.records.map { rec ->
                val wildCard = rec.standingsType == "wildCard"
                // Example: a wild-card record for a league named "American League" is labeled
                // "American League Wild Card" and has a cut line after its third row; division
                // groups have no cut.
                StandingsGroup(
                    label = if (wildCard) {
                        "${rec.league?.name ?: "League"} Wild Card"
                    } else {
                        // A division record without a division name falls back to the league name,
                        // then to "Division".
                        rec.division?.name ?: rec.league?.name ?: "Division"
                    },
                    columns = if (wildCard) wildCardColumns else divisionColumns,
                    rows = rec.teamRecords.map { it.toStandingsRow(wildCard) },
                    cutAfterRow = if (wildCard) WILD_CARD_SPOTS else null,
                )
            },
        )

    private fun MlbTeamRecord.toStandingsRow(wildCard: Boolean): StandingsRow {
        // Uses the first split of type "lastTen"; if there is none, or either count is null, the
        // L10 cell shows "—".
        val lastTen = records?.splitRecords?.firstOrNull { it.type == "lastTen" }
        // rank parses the wild-card or division rank text, so "-" or any other non-number gives
        // null; games back stays as sent, e.g. "2.5". A blank clinch indicator becomes null.
        return StandingsRow(
            rank = (if (wildCard) wildCardRank else divisionRank)?.toIntOrNull(),
            team = team.toTeam(),
            values = listOf(
                wins.statOrDash(),
                losses.statOrDash(),
                winningPercentage.statOrDash(),
                (if (wildCard) wildCardGamesBack else gamesBack).statOrDash(),
                if (lastTen?.wins != null && lastTen.losses != null) "${lastTen.wins}-${lastTen.losses}" else "—",
                streak?.streakCode.statOrDash(),
            ),
            clinch = clinchIndicator?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * A standings team may lack an id, and its logo URL is then empty; missing names show "—".
     */
    private fun MlbTeamRef.toTeam() = Team(
        abbr = abbreviation ?: name ?: "—",
        fullName = name ?: "—",
        logoUrl = id?.let { logoUrl(it) } ?: "",
        primaryColor = MLB_COLOR,
    )

    /**
     * Any null becomes "—"; other values print through toString, so 7 gives "7".
     */
    private fun Any?.statOrDash(): String = this?.toString() ?: "—"

    // No team colors in these feeds; the MLB accent blue stands in.
    private const val MLB_COLOR = "#1E40AF"
}
