/*
 * Draws a tiny football icon: an oval outline filling the canvas, crossed at its center by a
 * horizontal and a vertical stroke, all in one color.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Compact football outline
@Composable
fun FootballStencil(modifier: Modifier = Modifier, color: Color = Color.White) {
    Canvas(modifier = modifier.size(width = 11.dp, height = 7.dp)) {
        // Converted once to pixels so the oval and both strokes share a 1 dp width at any screen
        // density.
        val outlineStroke = 1.dp.toPx()
        val w = size.width
        val h = size.height
        // Outer football shape
        drawOval(
            color = color,
            topLeft = Offset.Zero,
            size = Size(w, h),
            style = Stroke(width = outlineStroke)
        )
        // Laces
        val centerY = h / 2f
        // Spans the middle 36% of the width, about 3.5 to 7.5 dp on the 11 dp canvas.
        drawLine(
            color = color,
            start = Offset(w * 0.32f, centerY),
            end = Offset(w * 0.68f, centerY),
            strokeWidth = outlineStroke
        )
        // Sits at the horizontal center and covers the middle 44% of the height, about 2 to 5 dp
        // of the 7 dp canvas.
        drawLine(
            color = color,
            start = Offset(w * 0.5f, h * 0.28f),
            end = Offset(w * 0.5f, h * 0.72f),
            strokeWidth = outlineStroke
        )
    }
}
