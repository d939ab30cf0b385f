package com.nornerex.sports.ui.boxscore

import com.nornerex.sports.data.model.PlayerStats

// One rendered block of players, together with the stat columns shown for it.
internal data class Section(
    val label: String,
    val players: List<PlayerStats>,
    val columns: List<StatColumn>,
)
