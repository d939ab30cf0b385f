package com.nornerex.sports.data.model

/**
 * Box score for one game: both teams, per-player lines and optional extra views.
 */
data class BoxScore(
    val gameId: String,
    val league: League,
    val away: TeamScore,
    val home: TeamScore,
    val awayLines: List<PlayerStats>,
    val homeLines: List<PlayerStats>,
    val linescore: Linescore? = null,
    /** Shots per period. */
    val shotsByPeriod: Linescore? = null,
    /** Individual shot events. */
    val shots: List<ShotEvent> = emptyList(),
    /** Shot timeline. */
    val shotTimeline: ShotTimeline? = null,
    /** Team stat comparisons shown with the shot views. */
    val shotComparison: List<StatComparison> = emptyList(),
    /** Score flow over the game. */
    val scoreFlow: ScoreFlow? = null,
    val status: GameStatus = GameStatus.FINAL,
    /** Whether [status] is known. */
    val statusKnown: Boolean = true,
    val period: String? = null,
    val clock: String? = null,
    /** Team-level stats. */
    val teamStats: TeamGameStats? = null,
    val gameInfo: GameInfo? = null,
    val liveSituation: LiveSituation? = null,
    val footballSituation: FootballSituation? = null,
    val events: List<GameEvent> = emptyList(),
)
