package com.nornerex.sports.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Pitch-black panel with neutral graphite frame. */
fun Modifier.oledPanel(shape: Shape = RoundedCornerShape(10.dp)): Modifier =
    this
        .clip(shape)
        .background(OledBlack)
        .border(0.75.dp, PanelOutline, shape)
