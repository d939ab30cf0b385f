/*
 * Draws a base-runner indicator as three rounded squares turned 45° into diamonds, with second
 * base on top and third and first below it to the left and right. Sizes and positions come from
 * the canvas size. Each base is drawn filled or outlined depending on whether its label is in the
 * set.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.nornerex.sports.ui.theme.GoldAmber
import com.nornerex.sports.ui.theme.TextSecondary

/**
 * Base runners diamond — 2B on top, 3B left, 1B right. Occupied = solid
 * gold-amber square rotated 45° (diamond glyph). `bases` contains
 * "1B"/"2B"/"3B" for occupied bases.
 */
@Composable
fun BaseballBaseDiamond(
    bases: Set<String>,
    modifier: Modifier = Modifier,
    width: Dp = 50.dp,
    height: Dp = 38.dp,
) {
    // 45°-rotated squares: occupied = solid gold-amber, empty = faint fill
    // with a 38% text-secondary outline, ~0.9dp stroke.
    Canvas(modifier.width(width).height(height)) {
        // Sizing from the smaller side keeps every base square; at the default 50×38 dp the side
        // is 38 × 0.38 ≈ 14.4 dp and the corner radius is about 3.2 dp.
        val baseSize = (minOf(size.width, size.height) * 0.38f)
        val corner = baseSize * 0.22f
        val cx = size.width / 2f
        val spread = size.width * 0.30f       // horizontal offset of 1B/3B from center
        val rowY = size.height * 0.72f        // 1B/3B row
        // At the default size, 1B and 3B sit 15 dp either side of center at y ≈ 27.4 dp, and 2B
        // sits at y ≈ 27.4 − 19.8 ≈ 7.6 dp.
        val topY = rowY - size.height * 0.52f // 2B row
        // Occupancy is an exact match on "1B", "2B" or "3B", so other strings are ignored and an
        // empty set draws three empty bases.
        drawBase(androidx.compose.ui.geometry.Offset(cx, topY), occupied = "2B" in bases, baseSize = baseSize, cornerRadius = corner)
        drawBase(
            androidx.compose.ui.geometry.Offset(cx - spread, rowY),
            occupied = "3B" in bases, baseSize = baseSize, cornerRadius = corner,
        )
        drawBase(
            androidx.compose.ui.geometry.Offset(cx + spread, rowY),
            occupied = "1B" in bases, baseSize = baseSize, cornerRadius = corner,
        )
    }
}

private fun androidx.compose.ui.graphics.drawscope.DrawScope.drawBase(
    center: androidx.compose.ui.geometry.Offset,
    occupied: Boolean,
    baseSize: Float,
    cornerRadius: Float,
) {
    // The top-left corner is computed for the unrotated square; rotating about the center then
    // turns it into a diamond in the same spot.
    val tl = androidx.compose.ui.geometry.Offset(center.x - baseSize / 2f, center.y - baseSize / 2f)
    withTransform({ rotate(45f, center) }) {
        if (occupied) {
            drawRoundRect(GoldAmber, tl, androidx.compose.ui.geometry.Size(baseSize, baseSize),
                androidx.compose.ui.geometry.CornerRadius(cornerRadius))
        } else {
            // Empty base: low-alpha fill 0.05, outline 38% + ~0.9dp stroke.
            drawRoundRect(TextSecondary.copy(alpha = 0.05f), tl,
                androidx.compose.ui.geometry.Size(baseSize, baseSize),
                androidx.compose.ui.geometry.CornerRadius(cornerRadius))
            // The outline is drawn after the faint fill so it sits on top, and its width is
            // converted from dp to pixels.
            drawRoundRect(TextSecondary.copy(alpha = 0.38f), tl,
                androidx.compose.ui.geometry.Size(baseSize, baseSize),
                androidx.compose.ui.geometry.CornerRadius(cornerRadius),
                style = Stroke(width = 0.9f.dp.toPx()))
        }
    }
}
