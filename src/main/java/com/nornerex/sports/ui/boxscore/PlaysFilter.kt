package com.nornerex.sports.ui.boxscore

import com.nornerex.sports.data.model.GameEvent

// Filter chips for the plays list, each with its display label.
internal enum class PlaysFilter(val label: String) {
    /**
     * Declaration order sets the order of entries and ordinals.
     */
    ALL("All"),
    SCORING("Scoring"),
    Q1("Q1"),
    Q2("Q2"),
    Q3("Q3"),
    Q4("Q4"),
    OT("OT");

    /** A quarter chip keeps the plays of its own period label; OT keeps every overtime ("OT", "2OT"). */
    fun matches(event: GameEvent): Boolean = when (this) {
        ALL -> true
        SCORING -> event.isScoringPlay
        OT -> event.period.endsWith("OT")
        else -> event.period == label
    }
}
