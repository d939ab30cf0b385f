package com.nornerex.sports.data.model

/**
 * Live football situation: the data behind the live field graphic. [ballPosition] is yards
 * across the whole [0,100] field (0 = away end zone, 100 = home end zone). [territoryAbbr] is
 * the team abbreviation that side of the field belongs to.
 */
data class FootballSituation(
    val possessionAbbr: String? = null,
    val shortDownDistanceText: String? = null, // e.g. "3rd & 9"
    val possessionText: String? = null,        // e.g. "NYJ 30"
    val isRedZone: Boolean? = null,
    val lastPlayText: String? = null,          // headline for the most recent play
    val ballPosition: Int? = null,
    val territoryAbbr: String? = null,
) {
    /** Yards from the possessing team's own goal line (0..100), derived from [ballPosition] and
     *  [possessionAbbr]. Returns null when the ball position is unknown or the possessor matches
     *  neither [awayAbbr] nor [homeAbbr]. */
    fun yardsFromOwnGoal(awayAbbr: String, homeAbbr: String): Int? {
        val b = ballPosition ?: return null
        // A null possessor matches neither branch and yields null; if both abbreviations are
        // equal, the away branch wins.
        return when (possessionAbbr) {
            // Example: away has the ball at 30, so it is 30 yards from its own goal.
            awayAbbr -> b        // away drives toward 100 -> increases toward home's end zone
            // Example: home has the ball at 70, so it is 100 - 70 = 30 yards from its own goal.
            homeAbbr -> 100 - b  // home drives toward 0 -> we flip it
            else -> null
        }
    }
}
