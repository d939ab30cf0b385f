package com.nornerex.sports.ui.boxscore

import androidx.compose.ui.unit.Dp
import com.nornerex.sports.data.model.PlayerStats

// A single stat column: its header, a fixed width so the grid aligns across
// rows, and an extractor that renders the stat for one player.
internal data class StatColumn(
    val label: String,
    val width: Dp,
    val extract: (PlayerStats) -> String,
)
