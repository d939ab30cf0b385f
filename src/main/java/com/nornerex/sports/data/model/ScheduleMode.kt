/*
 * Names three schedule modes as plain entries with no attached values.
 */
package com.nornerex.sports.data.model

enum class ScheduleMode {
    CALENDAR,
    MATCH_DAYS,
    WEEKS,
}
