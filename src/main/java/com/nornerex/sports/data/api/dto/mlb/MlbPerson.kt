package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * id is required; a person without fullName decodes with a null name.
 */
@Serializable
data class MlbPerson(
    val id: Long,
    val fullName: String? = null,
)
