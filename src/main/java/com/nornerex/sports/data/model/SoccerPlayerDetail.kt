package com.nornerex.sports.data.model

// ── Soccer Player Detail Stats ──
data class SoccerPlayerDetail(
    val minutes: Int? = null,
    val goals: Int? = null,
    val assists: Int? = null,
    val totalPasses: Int? = null,
    val accuratePasses: Int? = null,
    val chancesCreated: Int? = null,
    val totalShots: Int? = null,
    val shotsOnTarget: Int? = null,
    val saves: Int? = null,
    val goalsConceded: Int? = null,
    val shotsOnGoalAgainst: Int? = null
)
