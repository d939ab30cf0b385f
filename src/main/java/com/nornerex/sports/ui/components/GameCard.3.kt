package com.nornerex.sports.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.data.model.FootballSituation
import com.nornerex.sports.ui.theme.statFont

private val DRIVE_BAR_HEIGHT = 8.dp

@Composable
private fun NflFieldLine(
    situation: FootballSituation,
    situationText: String?,
    awayAbbr: String,
    homeAbbr: String,
    accent: Color,
) {
    val yards = situation.yardsFromOwnGoal(awayAbbr, homeAbbr)
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = situationText ?: situation.shortDownDistanceText.orEmpty(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp,
                fontFamily = statFont,
                maxLines = 1,
            )
        }
        if (yards != null) {
            Spacer(Modifier.height(4.dp))
            DriveBar(
                yardsFromOwnGoal = yards,
                fill = if (situation.isRedZone == true) Color(0xFFF87171) else accent,
                description = listOfNotNull(situation.possessionAbbr, situationText).joinToString(" "),
            )
        }
    }
}

/**
 * Four-segment drive progress bar: segments fill left-to-right as the ball moves from
 * the team's own goal line (0 yd) toward the opponent's (100 yd). Segment boundaries
 * are the 25/50/75 marks; a chevron at the fill edge points in the drive direction.
 * [yardsFromOwnGoal] is clamped to 0..100.
 */
@Composable
private fun DriveBar(
    yardsFromOwnGoal: Int,
    fill: Color,
    description: String,
) {
    val track = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.28f)
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(DRIVE_BAR_HEIGHT)
            .semantics {
                // Whole bar is one screen-reader stop.
                contentDescription = description
            },
    ) {
        val notchGap = 3.dp.toPx() // breathing room between segments
        // Four segments share three gaps. For example, 300 px wide with 9 px gaps gives (300 − 27)
        // / 4 = 68.25 px per segment.
        val segmentW = (size.width - notchGap * 3) / 4f
        val barH = size.height * 0.6f
        val barTop = (size.height - barH) / 2f
        val cornerRadius = CornerRadius(barH / 2f)
        val clampedYards = yardsFromOwnGoal.coerceIn(0, 100)
        // Each segment covers 25 yards, so 60 yards gives 2.4: two full segments and 40% of the
        // third.
        val filledSegmentsF = clampedYards / 25f

        var chevronX = 0f
        for (i in 0 until 4) {
            val segLeft = i * (segmentW + notchGap)
            drawRoundRect(
                color = track,
                topLeft = Offset(segLeft, barTop),
                size = Size(segmentW, barH),
                cornerRadius = cornerRadius,
            )
            // Segments at or past the fill edge clamp to 0. At 2.4, segment 3 gets −0.6, which
            // clamps to 0.
            val filledInSegment = (filledSegmentsF - i).coerceIn(0f, 1f)
            if (filledInSegment > 0f) {
                // Drawn after the track so the fill covers it. The radius of half the bar height
                // also rounds the cut end of a partial fill.
                drawRoundRect(
                    color = fill,
                    topLeft = Offset(segLeft, barTop),
                    size = Size(segmentW * filledInSegment, barH),
                    cornerRadius = cornerRadius,
                )
                // Only segments with some fill update this, so it ends at the fill edge of the
                // last filled segment.
                chevronX = segLeft + segmentW * filledInSegment
            }
        }

        // Field-position chevron at the current yard line, pointing in the drive direction
        // (away from the offense's own goal).
        if (chevronX > 0f) {
            // The chevron is drawn only when some fill exists, so at 0 yards there is no marker.
            val chevronH = size.height * 0.75f
            val chevron = Path().apply {
                moveTo(chevronX - chevronH * 0.35f, 0f)
                lineTo(chevronX + chevronH * 0.65f, size.height / 2f)
                lineTo(chevronX - chevronH * 0.35f, size.height)
                close()
            }
            drawPath(path = chevron, color = fill)
        }
    }
}
