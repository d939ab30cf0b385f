/*
 * Maps NBA abbreviations to opaque ARGB primary/secondary pairs and picks two matchup accents from
 * them. nbaMatchupColors looks both teams up and falls back to theme colors for unknown codes. It
 * switches the away team to its secondary color when rgbDistance finds its primary too near the
 * home color.
 */
package com.nornerex.sports.ui.theme

import androidx.compose.ui.graphics.Color
import kotlin.math.sqrt

/**
 * Keys are exact, case-sensitive abbreviations. Each Long is ARGB with full alpha; the first is
 * the primary color and the second the secondary.
 */
private val NBA_TEAM_COLORS: Map<String, Pair<Long, Long>> = mapOf(
    "ATL" to (0xFFE03A3E to 0xFFC1D32F),
    "BOS" to (0xFF22A05A to 0xFFBA9653),
    "BKN" to (0xFFE8E4DC to 0xFF8A8D8F),
    "CHA" to (0xFF00B2B9 to 0xFF7B6FD0),
    "CHI" to (0xFFCE1141 to 0xFFE8E4DC),
    "CLE" to (0xFFB0304A to 0xFFFDBB30),
    "DAL" to (0xFF2D7BD6 to 0xFFB8C4CA),
    "DEN" to (0xFFFEC524 to 0xFF4A7FD0),
    "DET" to (0xFFE0284A to 0xFF3D6DC8),
    "GSW" to (0xFFFFC72C to 0xFF3B6FD8),
    "HOU" to (0xFFCE1141 to 0xFFC4CED4),
    "IND" to (0xFFFDBB30 to 0xFF3D6DC8),
    "LAC" to (0xFFE0284A to 0xFF3D7DCA),
    "LAL" to (0xFFFDB927 to 0xFF8B5FC9),
    "MEM" to (0xFF7D9BC9 to 0xFFE6A33E),
    "MIA" to (0xFFE0284A to 0xFFF9A01B),
    "MIL" to (0xFF2E8B57 to 0xFFEEE1C6),
    "MIN" to (0xFF3D7DCA to 0xFF78BE20),
    "NOP" to (0xFFC8A96E to 0xFFE0284A),
    "NYK" to (0xFFF58426 to 0xFF3D7DCA),
    "OKC" to (0xFF2E9BE6 to 0xFFEF5B3A),
    "ORL" to (0xFF0A7FD8 to 0xFFC4CED4),
    "PHI" to (0xFF3A6FE0 to 0xFFED174C),
    "PHX" to (0xFFE56020 to 0xFF8B5FC9),
    "POR" to (0xFFE03A3E to 0xFFE8E4DC),
    "SAC" to (0xFF8B5FC9 to 0xFFA2AAAD),
    "SAS" to (0xFFC4CED4 to 0xFF8A8D8F),
    "TOR" to (0xFFCE1141 to 0xFFA1A1A4),
    "UTA" to (0xFF7B5FD0 to 0xFFE8E4DC),
    "WAS" to (0xFFE31837 to 0xFF3D6DC8),
)

/** Home/away accent pair for matchup UI; the away side switches to its secondary color if too close to home. */
fun nbaMatchupColors(homeAbbr: String, awayAbbr: String): Pair<Color, Color> {
    val home = NBA_TEAM_COLORS[homeAbbr]
    val away = NBA_TEAM_COLORS[awayAbbr]
    val homePrimary = home?.let { Color(it.first) } ?: NbaOrange
    val awayPrimary = away?.let { Color(it.first) } ?: TextPrimary
    // For example, CHI hosting HOU gives two primaries of 0xFFCE1141, a distance of 0, so HOU
    // shows 0xFFC4CED4. The secondary itself is not checked again against the home color.
    val awayDisplay = if (homePrimary.rgbDistance(awayPrimary) < 0.45f) {
        away?.let { Color(it.second) } ?: TextPrimary
    } else {
        awayPrimary
    }
    return homePrimary to awayDisplay
}

/**
 * Straight-line distance over the red, green and blue channels, ignoring alpha. With sRGB channels
 * in 0..1 it ranges from 0 to about 1.73.
 */
fun Color.rgbDistance(other: Color): Float {
    val dr = red - other.red
    val dg = green - other.green
    val db = blue - other.blue
    return sqrt(dr * dr + dg * dg + db * db)
}
