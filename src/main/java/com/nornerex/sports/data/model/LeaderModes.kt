package com.nornerex.sports.data.model

/** The position-scoped boards each league's leaders screen offers; leagues without
 *  position splits return empty. */
fun League.leaderModes(): List<LeadersMode> = when (this) {
    League.NHL -> listOf(LeadersMode.ALL, LeadersMode.FORWARDS, LeadersMode.DEFENSE, LeadersMode.GOALIES)
    // Keep in step with defaultLeaderMode, which picks BATTERS because this list has no ALL.
    League.MLB -> listOf(LeadersMode.BATTERS, LeadersMode.PITCHERS)
    League.NFL -> listOf(LeadersMode.ALL, LeadersMode.QBS, LeadersMode.RBS, LeadersMode.WRS, LeadersMode.TES)
    else -> emptyList()
}

/** Position abbreviations a position-scoped NFL board covers; empty for every other mode. */
val LeadersMode.nflPositions: Set<String>
    get() = when (this) {
        LeadersMode.QBS -> setOf("QB")
        // Fullbacks count toward the running-back board.
        LeadersMode.RBS -> setOf("RB", "FB")
        LeadersMode.WRS -> setOf("WR")
        LeadersMode.TES -> setOf("TE")
        else -> emptySet()
    }

/** Default mode for a league's leaders board — MLB opens on batters; everything else
 *  opens on the full board. */
fun League.defaultLeaderMode(): LeadersMode = when (this) {
    // MLB offers no ALL board, so its default must be one of its listed modes.
    League.MLB -> LeadersMode.BATTERS
    else -> LeadersMode.ALL
}
