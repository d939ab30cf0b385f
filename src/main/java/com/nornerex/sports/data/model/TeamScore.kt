/*
 * Pairs a team with a score that may be null and a record that defaults to null.
 */
package com.nornerex.sports.data.model

data class TeamScore(
    val team: Team,
    val score: Int?,
    val record: String? = null
)
