/*
 * Records one game in a series; its scores and winner are nullable.
 */
package com.nornerex.sports.data.model

data class SeriesGame(
    val gameId: String,
    val awayScore: Int?,
    val homeScore: Int?,
    val winner: String?,
)
