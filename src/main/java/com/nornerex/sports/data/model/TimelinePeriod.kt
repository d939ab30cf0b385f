package com.nornerex.sports.data.model

/**
 * One span of the game mapped onto the chart's minute axis. [startMinute] is where
 * the period begins on that shared axis; [minutes] is its length.
 */
data class TimelinePeriod(val label: String, val startMinute: Int, val minutes: Int)
