package com.nornerex.sports.ui.components

import kotlinx.datetime.LocalDate

/**
 * Markers with the same date are equal and share one key.
 */
private data class MonthMarker(val date: LocalDate) : StripItem {
    override val key: String
        get() = "month:$date"
}
