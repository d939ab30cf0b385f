package com.nornerex.sports.ui.components

import androidx.compose.ui.unit.dp

// Height of the drive bar on the game card.
private val DRIVE_BAR_HEIGHT = 10.dp
