/*
 * Groups a list of ranked leader entries under one category label.
 */
package com.nornerex.sports.data.model

data class SeasonLeaderCategory(
    val label: String,
    val entries: List<SeasonLeaderEntry>,
)
