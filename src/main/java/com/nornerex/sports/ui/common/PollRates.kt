package com.nornerex.sports.ui.common

import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.SportKind
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Adaptive polling cadence: poll fast while games are live, slower before
 * they start, and not at all once nothing can change anymore.
 *
 * A game's free-text [Game.period] is interpreted by sport to decide whether
 * the game is late ("Q4", "P3", the 8th inning, ...).
 */
object PollRates {
    /** A close game in its late stage, overtime included. */
    const val URGENT_MS = 5_000L
    /** Any other live game. */
    const val LIVE_MS = 15_000L
    /** A scheduled game counts as starting soon within this long of its start time. */
    private val PREGAME_WINDOW = 30.minutes
    /** Nothing live, but a game starts soon. */
    const val PREGAME_MS = 60_000L
    /** Only scheduled or delayed games remain. */
    const val IDLE_MS = 300_000L
    /** Retry cadence after a transient fetch failure. */
    const val RETRY_MS = 20_000L

    /**
     * List cadence. null when [isToday] is false, or when no game is live,
     * starting soon, scheduled or delayed.
     */
    fun forGames(games: List<Game>, isToday: Boolean, now: Instant = Clock.System.now()): Long? {
        // Past or future days never poll, whatever the games' statuses.
        if (!isToday) return null
        val live = games.filter { it.status == GameStatus.LIVE }
        // Live games take precedence over pregame ones; a single close and late game raises the
        // whole list to the urgent rate.
        if (live.isNotEmpty()) return if (live.any(::isCloseAndLate)) URGENT_MS else LIVE_MS
        // A missing start time never counts. A start already past still gives a negative gap, so
        // it counts as near too. A game starting in 20 minutes gives 20 < 30, so PREGAME_MS.
        val nearTip = games.any { it.status == GameStatus.PREVIEW &&
            it.startTime?.let { t -> t - now < PREGAME_WINDOW } == true }
        if (nearTip) return PREGAME_MS
        // Scheduled and delayed games are only re-checked at the idle rate.
        return if (games.any { it.status == GameStatus.PREVIEW || it.status == GameStatus.DELAYED }) IDLE_MS else null
    }

    /** Single-game cadence: urgent only when the shown game is close and late. */
    fun forGame(status: GameStatus, game: Game?): Long? = when {
        // Decided by the status passed in, not by game.status.
        status != GameStatus.LIVE -> null
        game != null && isCloseAndLate(game) -> URGENT_MS
        else -> LIVE_MS
    }

    /** A late game within the sport's close margin. Conservative on missing
     *  scores: without both scores there is no urgency. */
    fun isCloseAndLate(game: Game): Boolean {
        val away = game.away.score ?: return false
        val home = game.home.score ?: return false
        // For example, basketball in Q4 at 102–95 has a gap of 7, which is within 8, so the game
        // is urgent.
        return isLate(game.league, game.period) && abs(away - home) <= closeMargin(game.league)
    }

    /**
     * Deliberately conservative: an unrecognized period is not late.
     * OT/SO/PEN/ET tokens count as late by definition in every league but baseball, whose inning
     * labels ("BOT 3") would match "OT".
     */
    private fun isLate(league: League, period: String?): Boolean {
        // A null period becomes empty and is never late.
        val p = period?.uppercase()?.trim().orEmpty()
        if (p.isEmpty()) return false
        // Substring tests run before the sport switch, so they mark any league but baseball late.
        if (league.sport != SportKind.BASEBALL &&
            (p.contains("OT") || p.contains("SO") || p.contains("PEN") || p.contains("ET"))) return true
        return when (league.sport) {
            SportKind.BASKETBALL, SportKind.FOOTBALL -> p.contains("Q4")
            // A bare "3" counts as the third period.
            SportKind.HOCKEY -> p.contains("P3") || p == "3"
            // Every digit is concatenated: "TOP 8" gives 8 and is late. Text without digits gives
            // 0 and is never late.
            SportKind.BASEBALL -> (p.filter { it.isDigit() }.toIntOrNull() ?: 0) >= 8
            SportKind.SOCCER -> p.contains("2H")
            SportKind.RACING, SportKind.NONE -> false
        }
    }

    /**
     * Racing and NONE reach this only through an OT/SO/PEN/ET token, and a margin of 0 then means
     * a tie.
     */
    private fun closeMargin(league: League): Int = when (league.sport) {
        SportKind.BASKETBALL -> 8
        SportKind.FOOTBALL -> 8     // one score + conversion
        SportKind.HOCKEY -> 1       // every goal is the whole margin
        SportKind.BASEBALL -> 2     // one swing
        SportKind.SOCCER -> 1
        SportKind.RACING, SportKind.NONE -> 0
    }
}
