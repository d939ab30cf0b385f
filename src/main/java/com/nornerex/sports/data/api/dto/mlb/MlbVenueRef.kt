/*
 * Holds a venue's id and name for kotlinx.serialization; either may be absent and decodes to null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbVenueRef(
    val id: Int? = null,
    val name: String? = null,
)
