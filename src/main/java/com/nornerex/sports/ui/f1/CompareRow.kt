package com.nornerex.sports.ui.f1

import com.nornerex.sports.data.f1.F1Lap

/** One line of the lap-by-lap table: the two drivers on the same lap number. */
private data class CompareRow(
    val lap: Int,
    val a: F1Lap?,
    val b: F1Lap?,
) {
    /** First driver's lap time minus second driver's, in seconds. */
    val delta: Double?
        get() = if (a?.time != null && b?.time != null) {
            // Positive means the first driver was slower on this lap.
            a.time - b.time
        } else {
            null
        }

    /** Whether this lap is the opening lap or a pit-in/pit-out lap for either driver. */
    val unrepresentative: Boolean
        get() = lap == 1 || a?.pitIn == true || a?.pitOut == true ||
            b?.pitIn == true || b?.pitOut == true

    /**
     * How far ahead the first driver is, in seconds, derived from when each started the lap
     * and how long it took.
     */
    val gap: Double?
        get() {
            // Any missing start or time gives null. Example: start 1000 with 90.5s ends at 91500
            // ms, start 2000 with 89.0s ends at 91000 ms, so 0.5.
            val firstEnd = (a?.startMs ?: return null) + ((a.time ?: return null) * 1000L)
            val secondEnd = (b?.startMs ?: return null) + ((b.time ?: return null) * 1000L)
            return (firstEnd - secondEnd) / 1000.0
        }
}
