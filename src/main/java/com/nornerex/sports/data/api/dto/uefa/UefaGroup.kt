/*
 * Serializable group pairing an id with its UefaGroupMeta; both are null when missing from input.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaGroup(
    val id: String? = null,
    val metaData: UefaGroupMeta? = null,
)
