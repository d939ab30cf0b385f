package com.nornerex.sports.data.model

/** Stat leaders mode toggle — hockey toggles forwards/defense/goalies, MLB toggles
 *  batters/pitchers, NFL toggles by position. */
enum class LeadersMode(val displayLabel: String) {
    /**
     * ALL is the only mode not tied to one league's positions.
     */
    ALL("All"),
    FORWARDS("Forwards"),
    DEFENSE("Defense"),
    GOALIES("Goalies"),
    BATTERS("Batters"),
    PITCHERS("Pitchers"),
    QBS("QBs"),
    RBS("RBs"),
    WRS("WRs"),
    TES("TEs"),
}
