package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * A link to a person as the feeds embed it; both fields may be absent.
 */
@Serializable
data class MlbPersonRef(
    val id: Long? = null,
    val fullName: String? = null,
)
