/*
 * Models one named group of stat lines; missing stats decode as an empty list.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnStatCategory(
    val name: String? = null,
    val stats: List<EspnStatLine> = emptyList(),
)
