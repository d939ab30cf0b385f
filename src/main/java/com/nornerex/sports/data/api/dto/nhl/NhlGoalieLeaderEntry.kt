/*
 * Describes one goalie leader entry as a serializable data class whose fields all default to null.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * The null defaults let kotlinx.serialization decode objects that leave out any of these keys.
 */
@Serializable
data class NhlGoalieLeaderEntry(
    val id: Long? = null,
    val firstName: NhlLocalized? = null,
    val lastName: NhlLocalized? = null,
    val teamAbbrev: String? = null,
    val position: String? = null,
    val value: Double? = null
)
