/*
 * Serializable holder of two string-to-string maps, each left empty when the field is missing.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaStadiumNames(
    val name: Map<String, String> = emptyMap(),
    val officialName: Map<String, String> = emptyMap(),
)
