package com.nornerex.sports.data.f1

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Instant

/** One session within a meeting (practice, sprint, race, …). */
data class F1Session(
    val key: Int,
    val meetingKey: Int,
    val name: String,
    val shortName: String,
    val kind: F1SessionKind,
    val start: Instant?,
    val end: Instant?,
    val cancelled: Boolean
) {
    /** When [state] turns AVAILABLE: [PUBLISH_DELAY] after `end`. */
    val availableFrom: Instant? get() = end?.plus(PUBLISH_DELAY)

    /**
     * Checks run in order: cancelled wins over any time, and a started session with no end skips
     * LIVE and PROCESSING and is AVAILABLE at once.
     */
    fun state(now: Instant): F1SessionState {
        val publish = availableFrom
        return when {
            cancelled -> F1SessionState.CANCELLED
            start == null || now < start -> F1SessionState.UPCOMING
            end != null && now < end -> F1SessionState.LIVE
            // Ended, but still inside the publish delay.
            publish != null && now < publish -> F1SessionState.PROCESSING
            else -> F1SessionState.AVAILABLE
        }
    }

    companion object {
        /**
         * A session ending at 14:00 becomes available at 14:30.
         */
        val PUBLISH_DELAY: Duration = 30.toDuration(DurationUnit.MINUTES)
    }
}
