/*
 * Wraps stat categories; an absent categories field decodes as an empty list.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnStatSplits(
    val categories: List<EspnStatCategory> = emptyList(),
)
