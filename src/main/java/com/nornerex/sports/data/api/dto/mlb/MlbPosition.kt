/*
 * A position with only a nullable abbreviation, null when the field is absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbPosition(
    val abbreviation: String? = null,
)
