/*
 * Holds one standings row, whose values are display strings and whose rank may be absent.
 */
package com.nornerex.sports.data.model

data class StandingsRow(
    val rank: Int?,
    val team: Team,
    val values: List<String>,
    val clinch: String? = null,
    val tag: String? = null,
)
