/*
 * Serializable string-to-string name map, decoded as empty when the field is missing.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaCityNames(
    val name: Map<String, String> = emptyMap()
)
