/*
 * Decodes a division reference; absent id or name keys become null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbDivisionRef(
    val id: Int? = null,
    val name: String? = null,
    val nameShort: String? = null,
)
