/*
 * Serializable holder for a group's full and short names; either is null when the field is missing
 * from the decoded data.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaGroupMeta(
    val groupName: String? = null,
    val groupShortName: String? = null
)
