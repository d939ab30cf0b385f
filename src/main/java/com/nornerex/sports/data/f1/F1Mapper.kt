package com.nornerex.sports.data.f1

// ── Formatters ──────────────────────────────────────────────────────────────

/**
 * Format a sector / single-lap time as `"M:SS.mmm"` (or `"SS.mmm"` when
 * under one minute). Returns em-dash for null.
 */
fun formatLapTime(seconds: Double?): String {
    if (seconds == null) return "—"
    // Rounding to whole milliseconds first makes 59.9996 s come out as 1:00.000, not 60.000.
    val totalMs = Math.round(seconds * 1000)
    val minutes = totalMs / 60_000
    val remainingSec = (totalMs % 60_000) / 1000.0
    // The zero-padded format turns 65.2 s into 1:05.200.
    return if (minutes > 0) {
        "%d:%06.3f".format(minutes, remainingSec)
    } else {
        "%.3f".format(remainingSec)
    }
}

/**
 * Format a race / total time as `"H:MM:SS.mmm"` (hours when ≥ 1 hr),
 * `"M:SS.mmm"` for sub-hour, or `"SS.mmm"` for sub-minute.
 */
fun formatRaceTime(seconds: Double?): String {
    if (seconds == null) return "—"
    val totalMs = Math.round(seconds * 1000)
    val hours = totalMs / 3_600_000
    val minutes = (totalMs % 3_600_000) / 60_000
    val remainingSec = (totalMs % 60_000) / 1000.0
    return when {
        // 3725.5 s gives 1:02:05.500. Anything under one hour uses formatLapTime.
        hours > 0 -> "%d:%02d:%06.3f".format(hours, minutes, remainingSec)
        else -> formatLapTime(seconds)
    }
}

/**
 * Format a signed delta in seconds:
 * `"+N.mmm"` for positive, `"-N.mmm"` for negative, em-dash for null.
 */
fun formatDelta(seconds: Double?): String = seconds?.run { "%+.3f".format(this) } ?: "—"
