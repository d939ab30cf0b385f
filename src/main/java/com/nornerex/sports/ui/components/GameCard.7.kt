package com.nornerex.sports.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.StatFont

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

// Single-line status row of a game card: optional league name, game state and, for
// upcoming games, the venue.
@Composable
private fun StatusLine(game: Game, showLeague: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        if (showLeague) {
            Text(
                game.league.displayName,
                color = game.league.accentColor(),
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold
            )
        }
        when (game.status) {
            GameStatus.LIVE -> {
                // Null parts are dropped and the rest joined with a space, e.g. "Q3" and "4:12"
                // give "Q3 4:12". If both are null or blank, it falls back to "LIVE".
                val label = listOfNotNull(game.period, game.clock)
                    .joinToString(" ").ifBlank { "LIVE" }
                Text(
                    label,
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = StatFont
                )
            }

            GameStatus.FINAL -> {
                Text(
                    text = finalStatusLabel(game.league, game.period),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            GameStatus.PREVIEW -> {
                // A missing start time shows "--" so the row is never empty.
                val label = game.startTime?.formatStartTime() ?: "--"
                Text(
                    label,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 10.sp
                )
            }

            GameStatus.POSTPONED -> Text("POSTPONED", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp)
            GameStatus.DELAYED -> Text("DELAYED", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp)
            GameStatus.SUSPENDED -> Text("SUSPENDED", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp)
        }
        // The venue follows the status text only for upcoming games and only when it is not blank.
        game.venue?.takeIf { it.isNotBlank() && game.status == GameStatus.PREVIEW }?.let { venue ->
            Text("\u00B7 $venue",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp, maxLines = 1
            )
        }
    }
}

// 12-hour clock time in the system time zone, e.g. "7:05 PM".
private fun Instant.formatStartTime(): String {
    // The same instant prints a different time on devices in other zones.
    val local = toLocalDateTime(TimeZone.currentSystemDefault())
    val hour = local.hour
    // Maps 0..23 to 1..12: hour 0 shows as 12 (AM), 13..23 show as 1..11 (PM), and 12 stays 12
    // (PM). For example, 19:05 gives "7:05 PM" and 00:30 gives "12:30 AM".
    val displayHour = when {
        hour == 0 -> 12
        hour > 12 -> hour - 12
        else -> hour
    }
    val ampm = if (hour < 12) "AM" else "PM"
    return "%d:%02d %s".format(displayHour, local.minute, ampm)
}
