/*
 * Serializable wrapper around a list of MlbPersonDetail entries; a missing people field decodes as
 * an empty list.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbPersonResponse(
    val people: List<MlbPersonDetail> = emptyList()
)
