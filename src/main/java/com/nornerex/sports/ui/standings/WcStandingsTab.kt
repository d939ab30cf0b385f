/*
 * Lists the two standings tabs, each with the label text it shows.
 */
package com.nornerex.sports.ui.standings

// ---------------------------------------------------------------------------
// Tab selection
// ---------------------------------------------------------------------------
enum class WcStandingsTab(val label: String) {
    /**
     * Entry order sets each tab's ordinal value.
     */
    GROUPS("Groups"),
    BRACKET("Bracket"),
}
