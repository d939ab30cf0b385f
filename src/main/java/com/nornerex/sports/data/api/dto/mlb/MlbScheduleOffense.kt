package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/** Who's on base. */
@Serializable
data class MlbScheduleOffense(
    val first: MlbPersonRef? = null,
    val second: MlbPersonRef? = null,
    val third: MlbPersonRef? = null,
)
