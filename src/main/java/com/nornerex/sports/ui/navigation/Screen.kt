/*
 * Defines each navigation destination as a sealed Screen object holding its route pattern. The
 * detail screens also offer create functions that fill the placeholders with real values, in the
 * same segment order as the pattern, so arguments land in the right slots.
 */
package com.nornerex.sports.ui.navigation

sealed class Screen(val route: String) {
    data object Scores    : Screen("scores")
    data object Standings : Screen("standings")
    data object Leaders   : Screen("leaders")
    data object SeasonLeaders : Screen("season")
    /** Game detail screen. */
    data object BoxScore  : Screen("boxscore/{gameId}/{league}/{status}") {
        fun create(gameId: String, league: String, status: String) =
            "boxscore/$gameId/$league/$status"
    }
    /** F1 session detail screen. */
    data object F1Session : Screen("f1/session/{sessionKey}") {
        fun create(sessionKey: Int) = "f1/session/$sessionKey"
    }
    /**
     * Player profile screen.
     *
     * [league] — league name string
     * [playerId] — player ID
     */
    data object PlayerProfile : Screen("player/{league}/{playerId}") {
        /**
         * For example, create("MLB", 42) gives "player/MLB/42".
         */
        fun create(league: String, playerId: Long) = "player/$league/$playerId"
    }
}
