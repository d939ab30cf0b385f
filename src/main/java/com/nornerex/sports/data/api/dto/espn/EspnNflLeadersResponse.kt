/*
 * Decodes a leaders payload; an absent categories key yields an empty list, while absent name and
 * type yield null.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnNflLeadersResponse(
    val name: String? = null,
    val type: String? = null,
    val categories: List<EspnNflLeadersCategory> = emptyList(),
)
