/*
 * Serializable pair of an optional group and its standings items, defaulting to null and empty.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaStandingsGroup(
    val group: UefaGroup? = null,
    val items: List<UefaStandingsItem> = emptyList(),
)
