package com.nornerex.sports.ui.boxscore

// Filter chips for the plays list, each with its display label.
private enum class PlaysFilter(val label: String) {
    /**
     * Declaration order sets the order of entries and ordinals.
     */
    ALL("All"),
    SCORING("Scoring"),
    Q1("Q1"),
    Q2("Q2"),
    Q3("Q3"),
    Q4("Q4"),
    OT("OT"),
}
