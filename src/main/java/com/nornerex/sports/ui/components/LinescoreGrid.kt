/*
 * Draws a two-team linescore table and can switch it between two data sets. LinescoreGrid picks
 * which Linescore to show from one saved boolean and works out which side leads from that set's
 * totals. It then passes the same period list to HeaderRow and to two DataRow calls, so every row
 * shares one column plan: a fixed 36dp label column, a weighted middle area with one equal cell
 * per period, and a fixed 32dp total column. ModePill draws the two tab buttons that flip the
 * boolean, and it is the only state here.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.Linescore
import com.nornerex.sports.data.model.LinescorePeriod
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.oledPanel
import com.nornerex.sports.ui.theme.statFont
import com.nornerex.sports.ui.theme.statLabelStyle

/**
 * Linescore table for a game split into periods.
 *
 * Layout:
 * - First column: team abbreviation
 * - One column per period, labelled with the period's label
 * - Right column: TOT
 *
 * When [shots] is provided, a Goals / Shots pill toggle is rendered above the
 * table and swaps the displayed data (header + per-team cells + total column)
 * between [linescore] and [shots]. With a null [shots] only [linescore] is shown.
 */
@Composable
fun LinescoreGrid(
    linescore: Linescore,
    awayAbbr: String,
    homeAbbr: String,
    league: League,
    modifier: Modifier = Modifier,
    shots: Linescore? = null,
) {
    val accent = league.accentColor()
    // rememberSaveable keeps the choice across recomposition and saved-state restore, and the
    // false start value makes Goals the default view.
    var showShots by rememberSaveable { mutableStateOf(false) }
    // Shots is shown only when it was chosen and the data exists; if shots is null while showShots
    // is still true, the grid falls back to linescore and the pills disappear.
    val shown = if (showShots && shots != null) shots else linescore
    // The total of the leading team is tinted with the league accent color.
    val awayWinning = (shown.awayTotal ?: 0) > (shown.homeTotal ?: 0)
    // Null totals count as 0 only for this comparison, so away 3 against home null tints away,
    // while a tie such as 2–2 or both null leaves both flags false and tints neither.
    val homeWinning = (shown.homeTotal ?: 0) > (shown.awayTotal ?: 0)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .oledPanel(RoundedCornerShape(10.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toggle appears only when a second data set exists.
        if (shots != null) {
            Row(
                modifier = Modifier.padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both pills read the same boolean, one negated, so exactly one of them is always
                // shown as selected.
                ModePill(
                    label = "Goals",
                    selected = !showShots,
                    accent = accent,
                    onClick = { showShots = false },
                )
                ModePill(
                    label = "Shots",
                    selected = showShots,
                    accent = accent,
                    onClick = { showShots = true },
                )
            }
        }
        // Header row — period labels, each centered in its own weighted cell
        // so it lines up with the score cells directly below.
        HeaderRow(periods = shown.periods)
        Spacer(Modifier.height(3.dp))
        // A thin outline rule splits the header from the team rows, and the 3dp spacers on each
        // side give it equal room.
        HorizontalDivider(
            thickness = 0.5.dp,
            color = MaterialTheme.colorScheme.outline,
        )
        Spacer(Modifier.height(3.dp))
        // Away row
        DataRow(
            abbr = awayAbbr,
            periods = shown.periods,
            scores = { it.awayScore },
            total = shown.awayTotal,
            isWinner = awayWinning,
            accent = accent,
        )
        // Away is drawn above home, matching the usual linescore order.
        Spacer(Modifier.height(2.dp))
        DataRow(
            abbr = homeAbbr,
            periods = shown.periods,
            scores = { it.homeScore },
            total = shown.homeTotal,
            isWinner = homeWinning,
            accent = accent,
        )
    }
}

/**
 * Column widths here must match DataRow: the 36dp spacer pairs with the abbreviation cell and the
 * 32dp TOT cell pairs with the total cell, so changing one side alone misaligns the columns.
 */
@Composable
private fun HeaderRow(periods: List<LinescorePeriod>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(36.dp)) // team-abbr column header (blank)
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // Giving each label weight 1f splits the middle space into one equal cell per period,
            // for example four periods get a quarter each; an empty list leaves the middle blank.
            periods.forEach { period ->
                androidx.compose.material3.Text(
                    text = period.label,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = statLabelStyle,
                )
            }
        }
        androidx.compose.material3.Text(
            text = "TOT",
            modifier = Modifier.width(32.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = statLabelStyle,
        )
    }
}

/**
 * Builds one team's row; the scores selector pulls away or home values from each period, so both
 * teams share this composable and stay aligned with HeaderRow.
 */
@Composable
private fun DataRow(
    abbr: String,
    periods: List<LinescorePeriod>,
    scores: (LinescorePeriod) -> Int?,
    total: Int?,
    isWinner: Boolean,
    accent: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        androidx.compose.material3.Text(
            text = abbr,
            modifier = Modifier.width(36.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // A null period score shows an em dash, while 0 shows as "0", so an empty period and a
            // scoreless one look different.
            periods.forEach { period ->
                val s = scores(period)?.toString() ?: "—"
                androidx.compose.material3.Text(
                    text = s,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 12.sp,
                    fontFamily = statFont,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Only the total column takes the accent; period cells always use onSurface.
        val totalColor = if (isWinner) accent else MaterialTheme.colorScheme.onSurface
        // A null total also shows a dash, even though it counted as 0 when the leader was chosen.
        androidx.compose.material3.Text(
            text = total?.toString() ?: "—",
            modifier = Modifier.width(32.dp),
            color = totalColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = statFont,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Draws a tab-like pill: when selected it gets an accent background at 18% alpha and accent text;
 * otherwise the background is transparent and the text muted.
 */
@Composable
private fun ModePill(
    label: String,
    selected: Boolean,
    accent: Color,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable so the tint and the touch ripple follow the
    // rounded shape, and padding comes last so it sits inside the clickable area.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(
                if (selected) accent.copy(alpha = 0.18f) else Color.Transparent,
            )
            .clickable(role = Role.Tab, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 3.dp),
    ) {
        androidx.compose.material3.Text(
            text = label,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            color = if (selected) accent else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
