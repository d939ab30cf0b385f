/*
 * Groups decoded team statistics under one title and key; absent JSON keys take the defaults.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobTeamStatGroup(
    val title: String? = null,
    val key: String? = null,
    val stats: List<FotMobTeamStat> = emptyList(),
)
