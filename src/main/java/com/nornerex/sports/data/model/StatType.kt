/*
 * Selects regular-season or playoff stats, each with a fixed display label.
 */
package com.nornerex.sports.data.model

enum class StatType {
    REGULAR_SEASON, PLAYOFFS;

    /**
     * This when has no else branch, so adding a constant fails to compile until it is given a
     * label.
     */
    fun displayLabel() = when (this) {
        REGULAR_SEASON -> "Regular Season"
        PLAYOFFS -> "Playoffs"
    }
}
