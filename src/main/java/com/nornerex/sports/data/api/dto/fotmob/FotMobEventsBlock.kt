/*
 * Groups regular and penalty shootout events; absent lists decode as empty and an absent ongoing
 * flag as null.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobEventsBlock(
    val ongoing: Boolean? = null,
    val events: List<FotMobEvent> = emptyList(),
    val penaltyShootoutEvents: List<FotMobEvent> = emptyList(),
)
