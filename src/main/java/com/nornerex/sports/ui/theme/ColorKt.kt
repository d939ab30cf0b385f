@file:JvmName("ColorKt")

package com.nornerex.sports.ui.theme

import androidx.compose.ui.graphics.Color
import com.nornerex.sports.data.model.League

val OledBlack = Color(0xFF000000)
val SurfaceDark = Color(0xFF111111)
val SurfaceElevated = Color(0xFF1A1A1A)
val TextPrimary = Color(0xFFE8E4DC)
val TextSecondary = Color(0xFFD4CFC3)
val TextMuted = Color(0xFF8A8578)
val AccentCyan = Color(0xFF22D3EE)
val LiveRed = Color(0xFFEF4444)
val OutlineDark = Color(0xFF2A2A2A)
/** Thin neutral frame for panels. */
val PanelOutline = Color(0xFF262626)
val GoldAmber = Color(0xFFF59E0B)
val NbaOrange = Color(0xFFFF6B35)
val NhlBlue = Color(0xFF60A5FA)
val MlbBlue = Color(0xFF4F7DF3)
val NflViolet = Color(0xFF8B5CF6)
val EplGreen = Color(0xFF10B981)
val UclIndigo = Color(0xFF6366F1)
val LaLigaCoral = Color(0xFFFB7185)
val SerieATeal = Color(0xFF2DD4BF)
val BundesligaGold = Color(0xFFFBBF24)
val F1Red = Color(0xFFE10600)

/**
 * Leagues missing from this map are not an error; accentColor() gives them AccentCyan instead.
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
 * Lookup is by enum key, so adding a League value without an entry here falls back to AccentCyan.
 */
fun League.accentColor(): Color = LeagueAccentColors[this] ?: AccentCyan
