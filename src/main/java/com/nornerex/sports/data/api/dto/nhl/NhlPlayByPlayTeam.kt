/*
 * Serializable team record whose four fields all default to null, so JSON missing any key still
 * decodes.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlPlayByPlayTeam(
    val id: Long? = null,
    val abbrev: String? = null,
    val name: NhlLocalized? = null,
    val score: Int? = null
)
