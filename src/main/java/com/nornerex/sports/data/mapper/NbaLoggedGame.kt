/*
 * Carries one logged game: optional date, matchup and win flag plus nullable numeric stat columns.
 */
package com.nornerex.sports.data.mapper

internal data class NbaLoggedGame(
    val date: String?, val matchup: String?, val win: Boolean?,
    val min: Double?, val pts: Double?, val reb: Double?, val ast: Double?,
    val stl: Double?, val blk: Double?, val tov: Double?, val fgm: Double?, val fga: Double?,
)
