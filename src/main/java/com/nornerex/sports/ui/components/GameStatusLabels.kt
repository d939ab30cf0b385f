package com.nornerex.sports.ui.components

import com.nornerex.sports.data.model.League

/**
 * "FINAL" label for a completed game's score.
 *
 * When the period string carries signal worth surfacing, the suffix is shown:
 *  - MLB: extra-inning count ("FINAL/10") — regulation (<= 9) stays bare "FINAL"
 *  - NHL: any period other than regulation ("P1".."P3"), e.g. "FINAL/OT"
 *  - NBA: overtime ("FINAL/OT", "FINAL/3OT")
 *  - ALL: bare "FINAL"
 *  - any other league: the period as given
 * NBA regulation periods ("4th") and hockey regulation ("P1".."P3") show bare "FINAL".
 */
fun finalStatusLabel(league: League, period: String?): String {
    val suffix = finalStatusSuffix(league, period)
    return if (suffix == null) "FINAL" else "FINAL/$suffix"
}

private fun finalStatusSuffix(league: League, period: String?): String? {
    // A null or blank period gives bare "FINAL" for every league.
    val p = period?.takeIf { it.isNotBlank() } ?: return null
    return when (league) {
        League.MLB -> {
            // Non-numeric inning text yields null here and falls back to bare "FINAL".
            val innings = p.toIntOrNull()
            if (innings != null && innings > 9) innings.toString() else null
        }
        // Case-sensitive: "p3" is not regulation and becomes a suffix.
        League.NHL -> if (p in setOf("P1", "P2", "P3")) null else p
        // Matches "OT" in any case and keeps the original spelling.
        League.NBA -> if (p.contains("OT", ignoreCase = true)) p else null
        League.ALL -> null
        else -> p
    }
}
