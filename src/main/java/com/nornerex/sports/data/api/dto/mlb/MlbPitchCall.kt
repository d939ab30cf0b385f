/*
 * Serializable pitch call whose code and description each decode as null when absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbPitchCall(
    val code: String? = null,
    val description: String? = null
)
