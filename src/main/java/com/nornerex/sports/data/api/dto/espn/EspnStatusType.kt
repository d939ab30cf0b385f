package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * name is e.g. "STATUS_IN_PROGRESS" or "STATUS_HALFTIME"; state is "pre", "in" or "post".
 */
@Serializable
data class EspnStatusType(
    val name: String? = null,
    val state: String? = null,
)
