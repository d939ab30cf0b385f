/*
 * Serializable code-and-description pair; either field left out of the input decodes as null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbHandedness(
    val code: String? = null,
    val description: String? = null,
)
