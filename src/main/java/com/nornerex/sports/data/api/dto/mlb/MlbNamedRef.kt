/*
 * Decodes two optional name strings; either may be missing and stays null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbNamedRef(
    val displayName: String? = null,
    val name: String? = null,
)
