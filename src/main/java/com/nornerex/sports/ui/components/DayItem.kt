package com.nornerex.sports.ui.components

import kotlinx.datetime.LocalDate

private data class DayItem(val date: LocalDate, val hasGames: Boolean) : StripItem {
    /**
     * The ISO date string keeps keys unique, one per date.
     */
    override val key get() = date.toString()
}
