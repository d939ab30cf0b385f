/*
 * Holds a team's id, name and abbreviation for kotlinx.serialization; absent keys decode to null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbTeamRef(
    val id: Long? = null,
    val name: String? = null,
    val abbreviation: String? = null,
)
