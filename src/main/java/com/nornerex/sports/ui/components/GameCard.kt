/*
 * Renders one game as a scoreboard card in Compose. GameCard works out favourite flags and who is
 * ahead, then picks one of two layouts: MLB live games use MlbLiveScoreRows, with team identities,
 * base state and scores in three columns, and every other game uses two TeamRows. Every team row
 * gets one haptic-wrapped favourite toggle that fires on long press, while a tap goes to the
 * card's onClick. Under the team rows come StatusLine and, for live games, either NflFieldLine
 * with its DriveBar or the plain SituationLine. The Instant.formatStartTime extension supplies the
 * clock text for upcoming games.
 */
package com.nornerex.sports.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.nornerex.sports.data.model.FootballSituation
import com.nornerex.sports.data.model.Game
import com.nornerex.sports.data.model.GameStatus
import com.nornerex.sports.data.model.League
import com.nornerex.sports.data.model.TeamScore
import com.nornerex.sports.ui.scores.teamFavoriteId
import com.nornerex.sports.ui.theme.accentColor
import com.nornerex.sports.ui.theme.oledPanel
import com.nornerex.sports.ui.theme.statFont
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Tapping anywhere calls onClick, including the team rows, whose combinedClickable forwards the
 * same callback. Long-pressing a team row toggles that team's favourite. showLeagueStrip controls
 * both the left accent bar and the league name in the status line.
 */
@Composable
fun GameCard(
    game: Game,
    showLeagueStrip: Boolean,
    /** Favourite team ids, as built by teamFavoriteId. */
    favorites: Set<String>,
    onClick: () -> Unit,
    onToggleFavorite: (League, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Membership uses the same id form the favourites set holds, built by teamFavoriteId from the
    // league and the team abbreviation.
    val awayFav = teamFavoriteId(game.league, game.away.team.abbr) in favorites
    val homeFav = teamFavoriteId(game.league, game.home.team.abbr) in favorites
    val haptics = LocalHapticFeedback.current
    // Adds a long-press haptic before the caller's toggle. It is remembered on haptics and
    // onToggleFavorite, so its identity only changes when those change, and the per-team lambdas
    // remembered below can then stay stable too.
    val toggleFavorite: (League, String) -> Unit = remember(haptics, onToggleFavorite) {
        { league: League, abbr: String ->
            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            onToggleFavorite(league, abbr)
        }
    }
    // The whole card is clickable, and team rows handle taps in their own area with the same
    // onClick, so a tap behaves the same everywhere on the card.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .oledPanel(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
    ) {
        // Thin league-colour accent on the left edge, only when strips are shown.
        if (showLeagueStrip) {
            Box(
                Modifier
                    .width(3.dp)
                    .fillMaxHeight()
                    .height(72.dp)
                    .background(game.league.accentColor()),
            )
        }
        Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp).fillMaxWidth()) {
            // Win flags are only set once the game has started, and a missing score counts as 0.
            // For example, away 3 against home null gives awayWin true. A tie makes both flags
            // false, so neither side is highlighted or muted.
            val started = game.status.hasStarted
            val awayWin = started && (game.away.score ?: 0) > (game.home.score ?: 0)
            val homeWin = started && (game.home.score ?: 0) > (game.away.score ?: 0)
            // Only a live MLB game takes the compact layout with the base diamond and count; every
            // other league and status uses the two TeamRows.
            if (game.league == League.MLB && game.status == GameStatus.LIVE) {
                MlbLiveScoreRows(game, awayWin, homeWin, awayFav, homeFav, onClick, toggleFavorite)
            } else {
                // Possession is shown only for live games, by matching the football situation's
                // possession abbreviation to each team; with no football situation both flags are
                // false.
                val awayBall = game.status == GameStatus.LIVE &&
                    game.footballSituation?.possessionAbbr == game.away.team.abbr
                val homeBall = game.status == GameStatus.LIVE &&
                    game.footballSituation?.possessionAbbr == game.home.team.abbr
                // Each row gets its own win flag as highlight and the opponent's as dimmed, so the
                // trailing side is muted. started is passed as showScore, which hides scores
                // before the game starts. The long-press lambdas are re-remembered when the game
                // object changes.
                TeamRow(game.away, game.league.accentColor(), awayWin, homeWin, started, awayFav, onClick, remember(toggleFavorite, game) { { toggleFavorite(game.league, game.away.team.abbr) } }, awayBall)
                Spacer(Modifier.height(4.dp))
                TeamRow(game.home, game.league.accentColor(), homeWin, awayWin, started, homeFav, onClick, remember(toggleFavorite, game) { { toggleFavorite(game.league, game.home.team.abbr) } }, homeBall)
            }

            Spacer(Modifier.height(4.dp))
            // The league name in the status line follows the same flag as the accent strip.
            StatusLine(game, showLeagueStrip)
            // Live situation under the status line, tinted by the league accent:
            // the football field line when a football situation is known,
            // otherwise the plain situation text.
            if (game.status == GameStatus.LIVE) {
                // A known football situation takes precedence over the plain text; the plain
                // situation text is still passed on as the field line's label.
                val football = game.footballSituation
                if (football != null) {
                    Spacer(Modifier.height(3.dp))
                    NflFieldLine(
                        situation = football,
                        situationText = game.situation,
                        awayAbbr = game.away.team.abbr,
                        homeAbbr = game.home.team.abbr,
                        accent = game.league.accentColor(),
                    )
                } else if (game.situation != null) {
                    Spacer(Modifier.height(3.dp))
                    // Reached only when there is no football situation, so the possession label
                    // here comes from game.possessionAbbr rather than the football data.
                    SituationLine(
                        situation = game.situation,
                        possessionAbbr = game.possessionAbbr,
                        accent = game.league.accentColor(),
                    )
                }
            }
        }
    }
}

/**
 * Three parts: the identities take the leftover width through weight(1f), the base state sits in a
 * fixed 48 dp column, and the scores hug the right edge at their natural width. Only live games
 * reach this, so scores are always shown.
 */
@Composable
private fun MlbLiveScoreRows(
    game: Game,
    awayWin: Boolean,
    homeWin: Boolean,
    awayFav: Boolean,
    homeFav: Boolean,
    onClick: () -> Unit,
    onToggleFavorite: (League, String) -> Unit,
) {
    // Layout: [ away / home team identity ] [ base state ] [ away / home scores ].
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The away identity is dimmed by homeWin and the home identity by awayWin, which
            // matches how TeamRow is called in GameCard.
            TeamIdentity(game.away, game.league.accentColor(), homeWin, awayFav, onClick, remember(onToggleFavorite, game) { { onToggleFavorite(game.league, game.away.team.abbr) } })
            Spacer(Modifier.height(4.dp))
            TeamIdentity(game.home, game.league.accentColor(), awayWin, homeFav, onClick, remember(onToggleFavorite, game) { { onToggleFavorite(game.league, game.home.team.abbr) } })
        }

        MlbBaseState(game)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // Each score is highlighted by its own side's win and dimmed by the opponent's.
            ScoreText(game.away, game.league.accentColor(), awayWin, homeWin)
            Spacer(Modifier.height(4.dp))
            ScoreText(game.home, game.league.accentColor(), homeWin, awayWin)
        }
    }
}

/**
 * Left-hand part of an MLB live row: logo, abbreviation, favourite star and record, without a
 * score or possession marker. The click area covers only this content, not the full row width.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TeamIdentity(
    teamScore: TeamScore,
    accent: Color,
    dimmed: Boolean,
    isFavorite: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // dimmed is the opponent's win flag, so only the trailing team's abbreviation is muted.
    val nameColor = if (dimmed) {
        MaterialTheme.colorScheme.onSurfaceVariant
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    Row(
        modifier = Modifier.combinedClickable(
            onClick = onClick,
            onLongClick = onLongClick,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Logo sits on a muted, rounded background.
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.35f)),
            contentAlignment = Alignment.Center,
        ) {
            AsyncImage(
                model = teamScore.team.logoUrl,
                contentDescription = teamScore.team.fullName,
                modifier = Modifier.size(22.dp),
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // A fixed 48 dp width puts the star slot and record at the same x in both rows of the MLB
        // layout.
        Text(
            text = teamScore.team.abbr,
            modifier = Modifier.width(48.dp),
            color = nameColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )

        // Fixed-width star slot, filled only for favorites.
        Box(modifier = Modifier.width(14.dp).padding(start = 2.dp), contentAlignment = Alignment.CenterStart) {
            if (isFavorite) {
                Text(text = "★", color = accent, fontSize = 12.sp)
            }
        }

        // With no record, nothing is drawn and no space is reserved.
        teamScore.record?.let { record ->
            Text(
                text = record,
                modifier = Modifier.padding(start = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp,
            )
        }
    }
}

/**
 * Fixed-width column with the base diamond above the count line. A missing outs, balls or strikes
 * value counts as 0.
 */
@Composable
private fun MlbBaseState(game: Game) {
    val outs = game.outs ?: 0
    // For example, 3 outs gives "O3", while 1 out with 2 balls and no strikes value gives "B2 S0
    // O1".
    val noCount = outs >= 3 // between half-innings: only the outs are shown
    val countText = if (noCount) {
        "O$outs"
    } else {
        val ballsCount = game.balls ?: 0
        val strikesCount = game.strikes ?: 0
        "B$ballsCount S$strikesCount O$outs"
    }
    Column(
        modifier = Modifier
            .width(48.dp)
            .padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The diamond is drawn from game.basesOccupied in a 32 by 22 dp box.
        BaseballBaseDiamond(
            bases = game.basesOccupied,
            width = 32.dp,
            height = 22.dp
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = countText,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 9.sp,
            fontFamily = statFont,
            maxLines = 1
        )
    }
}

/**
 * Colour priority is highlight, then dimmed, then default: the leading score takes the accent, the
 * trailing score is muted, and a tie stays onSurface.
 */
@Composable
private fun ScoreText(teamScore: TeamScore, accent: Color, highlight: Boolean, dimmed: Boolean) {
    val scoreColor = when {
        highlight -> accent
        dimmed -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.onSurface
    }
    FlashingScore(score = teamScore.score, color = scoreColor, accent = accent)
}

// One team's row in a game card: logo, abbreviation, possession marker,
// favourite star, record and score.
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TeamRow(
    teamScore: TeamScore,
    accent: Color,
    highlight: Boolean,
    dimmed: Boolean,
    showScore: Boolean,
    isFavorite: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    hasPossession: Boolean = false
) {
    // The name is never accent-coloured; only the score shows the accent when this side leads.
    val nameColor = when {
        dimmed -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.onSurface
    }
    val scoreColor = when {
        highlight -> accent
        dimmed -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.onSurface
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Team logo on a translucent circular backdrop
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(MaterialTheme.colorScheme.background.copy(alpha = 0.35f)),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = teamScore.team.logoUrl,
                contentDescription = teamScore.team.fullName,
                modifier = Modifier.size(22.dp),
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // Unlike TeamIdentity, the width here is only a minimum, so a longer abbreviation widens
        // its own row rather than being held to 48 dp.
        Text(
            text = teamScore.team.abbr,
            modifier = Modifier.widthIn(min = 48.dp),
            color = nameColor,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        // The marker sits before the star slot, so on the side with possession the star and record
        // shift right by the marker's width.
        if (hasPossession) {
            // Possession marker right after the team name.
            FootballStencil(
                modifier = Modifier.padding(end = 3.dp)
            )
        }
        // Fixed-width slot for the favourite star, kept even when empty so the
        // record lines up across rows. The star takes the accent colour.
        Box(
            modifier = Modifier.width(14.dp).padding(start = 2.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            if (isFavorite) {
                Text(text = "★", color = accent, fontSize = 12.sp)
            }
        }
        teamScore.record?.let { rec ->
            Text(
                text = rec,
                modifier = Modifier.padding(start = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp
            )
        }
        // The weighted spacer pushes the score to the right edge. When showScore is false, the row
        // simply ends with empty space.
        Spacer(modifier = Modifier.weight(1f))
        if (showScore) {
            FlashingScore(score = teamScore.score, color = scoreColor, accent = accent)
        }
    }
}

// Single-line status row of a game card: optional league name, game state and, for
// upcoming games, the venue.
@Composable
private fun StatusLine(game: Game, showLeague: Boolean) {
    // Items are spaced 6 dp apart, so the league name, state label and venue read as one line.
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
                // Period and clock are joined with a space, and nulls are dropped. For example,
                // "Q3" and "4:12" give "Q3 4:12". If both are null or blank, the joined text is
                // blank and "LIVE" is shown instead.
                val label = listOfNotNull(game.period, game.clock)
                    .joinToString(" ").ifBlank { "LIVE" }
                Text(
                    label,
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = statFont
                )
            }

            GameStatus.FINAL -> {
                // The label text comes from finalStatusLabel using the league and the period
                // value.
                Text(
                    text = finalStatusLabel(game.league, game.period),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            GameStatus.PREVIEW -> {
                // An upcoming game with no start time shows "--".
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
        // The venue is added only for preview games and only when it is non-blank, prefixed with a
        // middle dot and kept to one line.
        game.venue?.takeIf { it.isNotBlank() && game.status == GameStatus.PREVIEW }?.let { venue ->
            Text("\u00B7 $venue",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp, maxLines = 1
            )
        }
    }
}

// 12-hour clock time in the system time zone, e.g. "7:05 PM".
internal fun Instant.formatStartTime(): String {
    // Converts using the device's current default zone, so the same Instant can show a different
    // time on devices set to different zones.
    val local = toLocalDateTime(TimeZone.currentSystemDefault())
    val hour = local.hour
    // Maps 24-hour to 12-hour time: 0 becomes 12 AM, 12 stays 12 PM, and 19 becomes 7 PM. Minutes
    // are zero-padded to two digits, so 19:05 gives "7:05 PM".
    val displayHour = when {
        hour == 0 -> 12
        hour > 12 -> hour - 12
        else -> hour
    }
    val ampm = if (hour < 12) "AM" else "PM"
    return "%d:%02d %s".format(displayHour, local.minute, ampm)
}

// Draws a row with an optional possession label and a situation text.
@Composable
private fun SituationLine(situation: String, possessionAbbr: String?, accent: Color) {
    // The possession label is in the accent colour and bold, and is left out when possessionAbbr
    // is null. The situation text is kept to one line in the stat font.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        if (possessionAbbr != null) {
            Text(
                "\uD83C\uDFC8 $possessionAbbr",
                color = accent, fontSize = 9.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            situation,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 10.sp, fontFamily = statFont, maxLines = 1
        )
    }
}

// Height of the drive bar on the game card.
private val DRIVE_BAR_HEIGHT = 8.dp

/**
 * Down-and-distance text, with a drive bar under it when the yard position can be worked out. The
 * text falls back to shortDownDistanceText and then to an empty string.
 */
@Composable
private fun NflFieldLine(
    situation: FootballSituation,
    situationText: String?,
    awayAbbr: String,
    homeAbbr: String,
    accent: Color,
) {
    // yardsFromOwnGoal is given both team abbreviations. When it returns null, only the text line
    // is drawn and no bar appears.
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
            // The fill turns a fixed red only when isRedZone is true; null or false keeps the
            // league accent. The screen-reader description joins the possession abbreviation and
            // situation text, skipping nulls.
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
    // The unfilled track is the muted text colour at 28% alpha, drawn under each segment before
    // the fill.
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
        // Three 3 dp gaps are taken out of the width before splitting it into four equal segments.
        // For example, at width 300 px and a 9 px gap, each segment is (300 - 27) / 4 = 68.25 px
        // wide.
        val notchGap = 3.dp.toPx() // breathing room between segments
        val segmentW = (size.width - notchGap * 3) / 4f
        // The bar is 60% of the canvas height and centred vertically. A corner radius of half the
        // bar height gives pill-shaped ends.
        val barH = size.height * 0.6f
        val barTop = (size.height - barH) / 2f
        val cornerRadius = CornerRadius(barH / 2f)
        val clampedYards = yardsFromOwnGoal.coerceIn(0, 100)
        // Converts yards into segments filled. For example, 60 yards gives 2.4 segments.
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
            // This gives the fraction of segment i to fill. For 2.4, segments 0 and 1 are full,
            // segment 2 is 0.4 filled and segment 3 is empty, so no fill is drawn there.
            val filledInSegment = (filledSegmentsF - i).coerceIn(0f, 1f)
            if (filledInSegment > 0f) {
                drawRoundRect(
                    color = fill,
                    topLeft = Offset(segLeft, barTop),
                    size = Size(segmentW * filledInSegment, barH),
                    cornerRadius = cornerRadius,
                )
                // This is overwritten for each filled segment, so it ends at the fill edge of the
                // last filled one. For 2.4 with the numbers above, that is 2 × 77.25 + 0.4 × 68.25
                // = 181.8 px.
                chevronX = segLeft + segmentW * filledInSegment
            }
        }

        // Field-position chevron at the current yard line, pointing in the drive direction
        // (away from the offense's own goal).
        if (chevronX > 0f) {
            // The chevron is skipped at 0 yards, since no segment fills and chevronX stays 0. The
            // triangle spans the full canvas height, taller than the bar. Its base is 0.35
            // chevronH behind the fill edge and its tip 0.65 chevronH ahead of it at mid height,
            // so it always points right.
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
