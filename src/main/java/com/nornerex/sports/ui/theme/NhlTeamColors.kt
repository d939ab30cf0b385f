/*
 * Maps NHL abbreviations to opaque ARGB primary/secondary pairs and derives home/away accents the
 * same way as the NBA helper, reusing rgbDistance from this package. Unknown home codes fall back
 * to NhlBlue and unknown away codes to TextPrimary.
 */
package com.nornerex.sports.ui.theme

import androidx.compose.ui.graphics.Color

/** NHL team colors — maps abbreviations like NYR to club identity. */
private val NHL_TEAM_COLORS: Map<String, Pair<Long, Long>> = mapOf(
    "ANA" to (0xFFF47A38 to 0xFFB9975B),
    "BOS" to (0xFFFFB81C to 0xFFE8E4DC),
    "BUF" to (0xFF2E6BD8 to 0xFFFFB81C),
    "CGY" to (0xFFD2202F to 0xFFF1BE48),
    "CAR" to (0xFFCE1126 to 0xFFA2AAAD),
    "CHI" to (0xFFCF0A2C to 0xFFFF671B),
    "COL" to (0xFFC8304A to 0xFF5B9BD5),
    "CBJ" to (0xFF3A6CC0 to 0xFFCE1126),
    "DAL" to (0xFF2EA36B to 0xFFA2AAAD),
    "DET" to (0xFFCE1126 to 0xFFE8E4DC),
    "EDM" to (0xFFFF4C00 to 0xFF4A7FD0),
    "FLA" to (0xFFC8102E to 0xFFB9975B),
    "LAK" to (0xFFA2AAAD to 0xFFE8E4DC),
    "MIN" to (0xFF2E9E6A to 0xFFDDCBA4),
    "MTL" to (0xFFD0283A to 0xFF3D6DC8),
    "NSH" to (0xFFFFB81C to 0xFF3D6DC8),
    "NJD" to (0xFFCE1126 to 0xFFE8E4DC),
    "NYI" to (0xFFF47D30 to 0xFF3D7DCA),
    "NYR" to (0xFF3A6FE0 to 0xFFCE1126),
    "OTT" to (0xFFC52032 to 0xFFC2912C),
    "PHI" to (0xFFF74902 to 0xFFE8E4DC),
    "PIT" to (0xFFFCB514 to 0xFFE8E4DC),
    "SJS" to (0xFF1FA3AE to 0xFFEA7200),
    "SEA" to (0xFF99D9D9 to 0xFFE9072B),
    "STL" to (0xFF3A6FD8 to 0xFFFCB514),
    "TBL" to (0xFF3A6FD8 to 0xFFE8E4DC),
    "TOR" to (0xFF3A6FD8 to 0xFFE8E4DC),
    "UTA" to (0xFF6CACE4 to 0xFFE8E4DC),
    "VAN" to (0xFF3A7BD5 to 0xFF2EA36B),
    "VGK" to (0xFFB4975A to 0xFFC8102E),
    "WSH" to (0xFFC8102E to 0xFF3A6FD8),
    "WPG" to (0xFF4B7BD5 to 0xFFA2AAAD),
)

/** Home/away accent pair for matchup UI; the away side switches to its secondary color if too close to home. */
fun nhlMatchupColors(homeAbbr: String, awayAbbr: String): Pair<Color, Color> {
    // Lookup is exact and case-sensitive; a miss yields null, which the elvis fallbacks below turn
    // into theme colors.
    val home = NHL_TEAM_COLORS[homeAbbr]
    val away = NHL_TEAM_COLORS[awayAbbr]
    val homePrimary = home?.let { Color(it.first) } ?: NhlBlue
    val awayPrimary = away?.let { Color(it.first) } ?: TextPrimary
    // For example, TBL hosting TOR gives two primaries of 0xFF3A6FD8, and a distance of 0 is under
    // 0.45, so TOR shows 0xFFE8E4DC.
    val awayDisplay = if (homePrimary.rgbDistance(awayPrimary) < 0.45f) {
        // An unknown away team stays TextPrimary even when that color is close to the home color.
        away?.let { Color(it.second) } ?: TextPrimary
    } else {
        awayPrimary
    }
    return homePrimary to awayDisplay
}
