/*
 * Records one shot at x, y for home or away, with its ShotResult outcome and period label.
 */
package com.nornerex.sports.data.model

data class ShotEvent(
    val x: Float,
    val y: Float,
    val isHome: Boolean,
    val result: ShotResult,
    val period: String,
    // Optional details; left null when unknown.
    val time: String? = null,
    val shooter: String? = null,
    val shotType: String? = null,
    val gameMinute: Int? = null,
)
