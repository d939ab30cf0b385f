package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * One athlete's row in a box-score stat category; stats line up with the category's keys.
 */
@Serializable
data class EspnCategoryAthlete(
    val athlete: EspnAthlete? = null,
    val stats: List<String> = emptyList(),
)
