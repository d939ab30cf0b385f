/*
 * Models a standings payload; absent fields decode as null or an empty list.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnStandingsResponse(
    val name: String? = null,
    val children: List<EspnStandingsGroup> = emptyList(),
)
