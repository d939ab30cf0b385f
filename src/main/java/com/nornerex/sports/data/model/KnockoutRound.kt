/*
 * Holds one knockout round: its display label and the games played in it.
 */
package com.nornerex.sports.data.model

data class KnockoutRound(val label: String, val games: List<Game>)
