package com.nornerex.sports.data.model

/**
 * What the by-minute shot chart needs: the total span to draw, and the per-period
 * boundaries.
 */
data class ShotTimeline(
    val minutes: Int,
    val periods: List<TimelinePeriod>
)
