package com.nornerex.sports.data.model

/**
 * The leagues the app can show, in declaration order.
 */
enum class League(
    val displayName: String,
    val sport: SportKind,
    /** FotMob league id. */
    val fotmobId: Int? = null,
    /** ESPN sport path segment. */
    val espnSport: String? = null,
    val espnSlug: String? = null,
    val soccerSource: SoccerSource? = if (sport == SportKind.SOCCER) SoccerSource.FOTMOB else null,
    /** Premier League competition id. */
    val plCompetitionId: Int? = null,
    /** UEFA competition id. */
    val uefaCompetitionId: Int? = null,
) {
    ALL("All", SportKind.NONE),
    NBA("NBA", SportKind.BASKETBALL),
    /**
     * NFL is the only entry with ESPN fields set.
     */
    NFL("NFL", SportKind.FOOTBALL, espnSport = "football", espnSlug = "nfl"),
    MLB("MLB", SportKind.BASEBALL),
    NHL("NHL", SportKind.HOCKEY),
    F1("F1", SportKind.RACING),
    /**
     * Soccer leagues default to the FotMob source; EPL and UCL override it and carry the
     * competition id that source needs.
     */
    EPL("EPL", SportKind.SOCCER, fotmobId = 47, soccerSource = SoccerSource.PREMIER_LEAGUE, plCompetitionId = 8),
    UCL("UCL", SportKind.SOCCER, fotmobId = 42, soccerSource = SoccerSource.UEFA, uefaCompetitionId = 1),
    LALIGA("La Liga", SportKind.SOCCER, fotmobId = 87),
    SERIE_A("Serie A", SportKind.SOCCER, fotmobId = 55),
    BUNDESLIGA("Bundesliga", SportKind.SOCCER, fotmobId = 54);

    val isSoccer: Boolean get() = sport == SportKind.SOCCER

    val hasLeadersFeed: Boolean
        get() = this == NBA || this == NHL || this == MLB || this == NFL

    /**
     * fromNameOrNull matches the enum name exactly, so "LALIGA" resolves but "La Liga" does not.
     */
    companion object {
        /** Every competition except ALL itself and racing leagues. */
        val competitions: List<League>
            get() = entries.filter { it != ALL && it.sport != SportKind.RACING }

        /**
         * Follows declaration order, so this yields NBA, NFL, MLB, NHL.
         */
        val withLeaders: List<League> get() = entries.filter { it.hasLeadersFeed }

        /** Lenient lookup — a null or unknown name maps to null instead of throwing. */
        fun fromNameOrNull(value: String?): League? = entries.firstOrNull { it.name == value }
    }
}
