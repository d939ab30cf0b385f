package com.nornerex.sports.ui.f1

import com.nornerex.sports.data.f1.F1NotPublishedException
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import retrofit2.HttpException

/** Earliest season year. */
internal const val FIRST_F1_YEAR = 2023

/** Current year in the device's time zone. */
internal fun currentYear(): Int =
    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).year

/**
 * Maps a failure to user-facing copy, translating the errors that have a fixed
 * cause into an instruction the user can act on.
 */
fun f1ErrorMessage(e: Throwable): String = when {
    // Prefer the exception's own message, which can say what is missing.
    e is F1NotPublishedException -> e.message ?: "Not published yet"

    e is HttpException && e.code() == 429 ->
        // 429 means the 30 requests/min budget is spent and waiting is the fix.
        "OpenF1 rate limit reached (30 requests a minute). Try again shortly."

    // 401 and 403 get the same message.
    e is HttpException && (e.code() == 401 || e.code() == 403) ->
        // OpenF1 gates data that is under 30 minutes old behind an account.
        "This session is still inside OpenF1's live window, which needs a paid key. Free data appears about 30 minutes after it ends."

    else -> e.message ?: "Failed to load"
}
