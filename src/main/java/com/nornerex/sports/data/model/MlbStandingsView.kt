/*
 * Lists two standings views, each pairing an apiValue string with a display label.
 */
package com.nornerex.sports.data.model

enum class MlbStandingsView(
    val apiValue: String,
    val label: String,
) {
    DIVISIONS("regularSeason", "Divisions"),
    WILD_CARD("wildCard", "Wild Card"),
}
