package com.nornerex.sports.ui.theme

import androidx.compose.ui.graphics.Color
import com.nornerex.sports.data.model.League

// -----------------------------------------------------------------------------
// Base palette
// -----------------------------------------------------------------------------

// OLED blacks and dark surfaces
val OledBlack = Color(0xFF000000)
/**
 * Dark surfaces step up in lightness from OledBlack, so cards stay distinguishable from the
 * true-black background.
 */
val SurfaceDark = Color(0xFF111111)
val SurfaceElevated = Color(0xFF1A1A1A)

// Text
val TextPrimary = Color(0xFFE8E4DC)
val TextSecondary = Color(0xFFD4CFC3)
val TextMuted = Color(0xFF8A8578)

// Global chrome
val AccentCyan = Color(0xFF22D3EE)
/**
 * Also the scheme's error color, so error states and live markers share one red.
 */
val LiveRed = Color(0xFFEF4444)
val OutlineDark = Color(0xFF1C1C1C)
/** Thin neutral frame for panels. */
val PanelOutline = Color(0xFF262626)

// Score / crest accents
val GoldAmber = Color(0xFFF59E0B)

// -----------------------------------------------------------------------------
// League accents
// -----------------------------------------------------------------------------

val NbaOrange = Color(0xFFFF6B35)
val NhlBlue = Color(0xFF60A5FA)
val MlbBlue = Color(0xFF1E40AF)
val NflViolet = Color(0xFF8B5CF6)
val EplGreen = Color(0xFF10B981)
val UclIndigo = Color(0xFF6366F1)
val LaLigaCoral = Color(0xFFFB7185)
val SerieATeal = Color(0xFF2DD4BF)
val BundesligaGold = Color(0xFFFBBF24)

/** Formula One accent red, distinct from the global [LiveRed]. */
val F1Red = Color(0xFFE10600)

/**
 * Keyed by League; leagues left out of this map get AccentCyan through accentColor instead of
 * failing.
 */
val LeagueAccentColors: Map<League, Color> = mapOf(
    League.NBA to NbaOrange,
    League.NHL to NhlBlue,
    League.MLB to MlbBlue,
    League.NFL to NflViolet,
    League.F1 to F1Red,
    League.EPL to EplGreen,
    League.UCL to UclIndigo,
    League.LALIGA to LaLigaCoral,
    League.SERIE_A to SerieATeal,
    League.BUNDESLIGA to BundesligaGold,
)

/**
 * Per-league accent color.
 * Falls back to [AccentCyan] for any unmapped league.
 */
fun League.accentColor(): Color = LeagueAccentColors[this] ?: AccentCyan
