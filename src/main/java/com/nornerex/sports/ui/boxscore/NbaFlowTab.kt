/*
 * Draws a basketball game's flow tab from a ScoreFlow: a canvas chart of both teams' cumulative
 * scores over game time, and a row of summary numbers. NbaFlowPanel shows a placeholder when there
 * is too little data; otherwise it resolves team colors and hands the same flow and colors to
 * ScoreLinesCard and LeadSummaryCard. Inside the chart, xOf maps seconds onto the plot width using
 * totalSeconds, and yOf maps points onto a height topped by yMax, a multiple of 25. The gutter and
 * endPad widths are shared by the canvas and the period-label row below it, so that row lines up
 * with the plot.
 */
package com.nornerex.sports.ui.boxscore

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.data.model.BoxScore
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.ScoreFlow
import com.nornerex.sports.data.model.ScoreFlowPoint
import com.nornerex.sports.ui.theme.nbaMatchupColors
import com.nornerex.sports.ui.theme.oledPanel
import com.nornerex.sports.ui.theme.statFont
import com.nornerex.sports.ui.theme.statLabelStyle
import kotlin.math.abs

/** Floor for the vertical axis; games with higher totals grow it by grid steps. */
private const val FLOW_SCORE_FLOOR = 110

/**
 * The NBA box score's flow tab: a score-over-time chart (away and home cumulative points
 * on one axis, the gap between them being the lead) followed by three summary numbers —
 * largest lead, lead changes, and times tied.
 *
 * The chart is hand-drawn on a [Canvas] from [ScoreFlow.points].
 */
@Composable
fun NbaFlowPanel(box: BoxScore) {
    val flow = box.scoreFlow
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The chart needs at least two points so that zipWithNext yields a step and points.last()
        // has a list to read; with fewer, only the placeholder shows, and the return leaves
        // NbaFlowPanel before any card is built.
        if (flow == null || flow.points.size < 2) {
            Text(
                "No scoring yet",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(24.dp)
            )
            return
        }
        // The first component is used as home's color and the second as away's, in the same
        // home-then-away order as the abbreviations passed in.
        val (homeColor, awayColor) = nbaMatchupColors(
            box.home.team.abbr,
            box.away.team.abbr
        )
        // Once the game is final the lines run to the end of the game clock; while live
        // they stop at the last scoring event.
        ScoreLinesCard(
            flow = flow,
            finished = box.status == GameStatus.FINAL,
            awayAbbr = box.away.team.abbr,
            homeAbbr = box.home.team.abbr,
            awayColor = awayColor,
            homeColor = homeColor
        )
        LeadSummaryCard(flow, box.away.team.abbr, box.home.team.abbr, awayColor, homeColor)
    }
}

@Composable
private fun ScoreLinesCard(
    flow: ScoreFlow,
    finished: Boolean,
    awayAbbr: String,
    homeAbbr: String,
    awayColor: Color,
    homeColor: Color
) {
    val end = flow.points.last()
    val gridStep = 25
    // Rounds the highest final score (or the floor) down to a step, then adds one step, so yMax is
    // always strictly above both scores; for example, 118–104 gives max 118, 118/25 = 4, (4+1)*25
    // = 125, and a score of exactly 125 gives 150.
    val yMax = gridStep.let { step ->
        ((maxOf(end.away, end.home, FLOW_SCORE_FLOOR) / step) + 1) * step
    }
    // Both widths are reused by the period-label row, which must match the plot's left and right
    // edges.
    val (gutter, endPad) = 22.dp to 26.dp // left score labels / right end labels
    val gridColor = MaterialTheme.colorScheme.outline // decorative gridlines, not text
    val axisInk = MaterialTheme.colorScheme.onSurfaceVariant // axis labels
    val measurer = rememberTextMeasurer()

    Column(
        modifier = Modifier.fillMaxWidth().oledPanel().padding(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Game flow",
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.weight(1f))
            Swatch(awayAbbr, awayColor)
            Spacer(Modifier.width(10.dp))
            Swatch(homeAbbr, homeColor)
        }
        Spacer(Modifier.height(8.dp))
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(190.dp)
                .semantics {
                    // Screen readers get the final scores and each team's largest lead instead of
                    // the drawn lines.
                    contentDescription =
                        "Game flow: $awayAbbr ${end.away}, $homeAbbr ${end.home}. " +
                            "Largest leads $awayAbbr ${flow.largestAwayLead}, " +
                            "$homeAbbr ${flow.largestHomeLead}"
                }
        ) {
            val plotLeft = gutter.toPx()
            val plotRight = size.width - endPad.toPx()
            val plotTop = 6.dp.toPx()
            val plotH = size.height - plotTop
            val plotW = plotRight - plotLeft
            // A time of half of totalSeconds lands at the horizontal middle of the plot; the left
            // gutter and right label space lie outside plotW.
            fun xOf(second: Int) = plotLeft + plotW * second / flow.totalSeconds
            // Canvas y grows downward, so the score fraction is flipped: 0 maps to the bottom edge
            // (plotTop + plotH = size.height) and yMax to plotTop.
            fun yOf(score: Int) = plotTop + plotH * (1f - score.toFloat() / yMax)

            val axisStyle = TextStyle(
                color = axisInk,
                fontSize = 9.sp,
                fontFeatureSettings = "tnum"
            )
            // Horizontal score gridlines with left-gutter labels, then the zero baseline
            // that doubles as the x-axis.
            for (score in gridStep until yMax step gridStep) {
                // Because the range stops before yMax, a 125 axis gets lines at 25, 50, 75 and 100
                // but none at the top edge.
                drawLine(
                    gridColor,
                    Offset(plotLeft, yOf(score)),
                    Offset(plotRight, yOf(score)),
                    strokeWidth = 0.75.dp.toPx()
                )
                val label = measurer.measure(score.toString(), axisStyle)
                // Each label is right-aligned 4dp left of the plot and centred vertically on its
                // gridline.
                drawText(
                    label,
                    topLeft = Offset(
                        plotLeft - label.size.width - 4.dp.toPx(),
                        yOf(score) - label.size.height / 2
                    )
                )
            }
            drawLine(
                gridColor,
                Offset(plotLeft, yOf(0)),
                Offset(plotRight, yOf(0)),
                strokeWidth = 1.dp.toPx()
            )
            // Period dividers, skipping the first (it's the left edge).
            for (period in flow.periods.drop(1)) {
                // startMinute is converted to seconds because xOf works in seconds.
                val x = xOf(period.startMinute * 60)
                drawLine(
                    gridColor,
                    Offset(x, plotTop),
                    Offset(x, size.height),
                    strokeWidth = 1.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(2.dp.toPx(), 3.dp.toPx())
                    )
                )
            }
            // Step lines: hold the previous score until the next event, then jump.
            val lineEnd = if (finished) flow.totalSeconds else end.second
            // For each consecutive pair, the path first runs level at the earlier score to the
            // later event's time, then rises straight up to the new score; for example, (0s, 0)
            // then (30s, 2) traces across at 0 to 30s, then up to 2. The closing segment holds the
            // final score out to lineEnd.
            fun stairPath(score: (ScoreFlowPoint) -> Int) = Path().apply {
                moveTo(xOf(flow.points.first().second), yOf(score(flow.points.first())))
                for ((prev, point) in flow.points.zipWithNext()) {
                    lineTo(xOf(point.second), yOf(score(prev)))
                    lineTo(xOf(point.second), yOf(score(point)))
                }
                lineTo(xOf(lineEnd), yOf(score(end)))
            }
            val stroke = Stroke(
                width = 2.dp.toPx(),
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
            // Home is drawn second, so it covers away wherever the two lines overlap, such as
            // during ties.
            drawPath(stairPath { it.away }, awayColor, style = stroke)
            drawPath(stairPath { it.home }, homeColor, style = stroke)

            // End-of-line score labels, each in its team color.
            val awayLabel = measurer.measure(
                end.away.toString(),
                axisStyle.copy(color = awayColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            )
            val homeLabel = measurer.measure(
                end.home.toString(),
                axisStyle.copy(color = homeColor, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            )
            // Each label starts centred on the height where its line ends.
            var awayY = yOf(end.away) - awayLabel.size.height / 2
            var homeY = yOf(end.home) - homeLabel.size.height / 2
            val minGap = awayLabel.size.height.toFloat()
            // Labels closer than one line apart are spread around their midpoint, with the
            // higher score on top.
            if (abs(awayY - homeY) < minGap) {
                val centre = (awayY + homeY) / 2f
                if (end.away >= end.home) {
                    awayY = centre - minGap / 2f
                    homeY = centre + minGap / 2f
                } else {
                    homeY = centre - minGap / 2f
                    awayY = centre + minGap / 2f
                }
            }
            // When final, lineEnd is totalSeconds, so the labels sit in the endPad space past
            // plotRight. While live, they follow the last scoring event.
            val labelX = xOf(lineEnd) + 4.dp.toPx()
            drawText(awayLabel, topLeft = Offset(labelX, awayY))
            drawText(homeLabel, topLeft = Offset(labelX, homeY))
        }
        Spacer(Modifier.height(4.dp))
        // Period name under each period, weighted by its length.
        Row(modifier = Modifier.fillMaxWidth().padding(start = gutter, end = endPad)) {
            for (period in flow.periods) {
                Text(
                    text = period.label,
                    modifier = Modifier.weight(period.minutes.toFloat()),
                    color = axisInk,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    style = statLabelStyle
                )
            }
        }
    }
}

@Composable
private fun LeadSummaryCard(
    flow: ScoreFlow,
    awayAbbr: String,
    homeAbbr: String,
    awayColor: Color,
    homeColor: Color
) {
    Row(
        modifier = Modifier.fillMaxWidth().oledPanel().padding(vertical = 12.dp, horizontal = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The larger weight gives the two-team lead cell more room than the single-number cells.
        SummaryCell("Largest lead", Modifier.weight(1.4f)) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                LeadValue(awayAbbr, flow.largestAwayLead, awayColor)
                LeadValue(homeAbbr, flow.largestHomeLead, homeColor)
            }
        }
        SummaryCell("Lead changes", Modifier.weight(1f)) {
            BigNumber(flow.leadChanges.toString())
        }
        SummaryCell("Times tied", Modifier.weight(1f)) {
            BigNumber(flow.timesTied.toString())
        }
    }
}

@Composable
private fun SummaryCell(
    label: String,
    modifier: Modifier,
    value: @Composable () -> Unit
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The value is composed above its caption, so every cell reads number first, label second.
        value()
        Spacer(Modifier.height(2.dp))
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
    }
}

@Composable
private fun LeadValue(abbr: String, lead: Int, color: Color) {
    Row(verticalAlignment = Alignment.Bottom) {
        Text(
            abbr,
            color = color,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(bottom = 3.dp)
        )
        Spacer(Modifier.width(3.dp))
        // Leads of zero or less show a dash instead of +0. Positive leads get an explicit plus
        // sign.
        BigNumber(if (lead > 0) "+$lead" else "—")
    }
}

@Composable
private fun BigNumber(text: String) {
    Text(
        text = text,
        fontFamily = statFont,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
private fun Swatch(label: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A small rounded square in the team color serves as the legend key next to the
        // abbreviation.
        Box(
            modifier = Modifier
                .size(9.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(color)
        )
        Spacer(Modifier.width(4.dp))
        Text(label, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}
