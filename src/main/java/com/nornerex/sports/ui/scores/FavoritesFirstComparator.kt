package com.nornerex.sports.ui.scores

import com.nornerex.sports.data.model.Game

/**
 * Orders games in which either team is a favorite (by [teamFavoriteId]) before the rest.
 */
internal class FavoritesFirstComparator(
    private val favs: Set<String>,
) : Comparator<Game> {
    private fun rank(g: Game): Boolean {
        val away = teamFavoriteId(g.league, g.away.team.abbr)
        val home = teamFavoriteId(g.league, g.home.team.abbr)
        // False when either team is a favorite; since false sorts before true, those games come
        // first and ties return 0.
        return !favs.contains(away) && !favs.contains(home)
    }

    override fun compare(a: Game, b: Game): Int = rank(a).compareTo(rank(b))
}
