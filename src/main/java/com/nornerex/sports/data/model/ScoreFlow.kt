package com.nornerex.sports.data.model

/**
 * The whole-game scoring timeline: a cumulative-score series plus the flow facts —
 * lead changes, ties, and the largest leads. [points] are the cumulative-score samples;
 * [periods] supply the period boundaries.
 */
data class ScoreFlow(
    val points: List<ScoreFlowPoint>,
    val periods: List<TimelinePeriod>,
    val totalSeconds: Int,
    val largestAwayLead: Int,
    val largestHomeLead: Int,
    val leadChanges: Int,
    val timesTied: Int,
)
