/*
 * Serializable per-inning runs, hits and errors; any field missing from the input decodes as null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbInningScore(
    val runs: Int? = null,
    val hits: Int? = null,
    val errors: Int? = null
)
