package com.nornerex.sports.data.repository

import com.nornerex.sports.data.model.PlayerStats
import kotlin.Triple

/** One NFL categories table: a titled, labelled list of (player, team, value) rows. */
private data class Rows(
    /** Category name. */
    val title: String,
    /** Stat label shown for the rows. */
    val label: String,
    /** Ranked rows; each value is the player's value for this category. */
    val rows: List<Triple<PlayerStats, String, Double>>,
)
