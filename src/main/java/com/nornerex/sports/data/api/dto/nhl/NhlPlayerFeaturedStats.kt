package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlPlayerFeaturedStats(
    val season: Long? = null,
    val regularSeason: NhlSeasonSplitPair? = null,
    val playoffs: NhlSeasonSplitPair? = null,
) {
    // An eight-digit season such as 20232024 is shown as "2023-24"; anything else is shown as is.
    val seasonLabel: String?
        get() {
            // A missing season gives no label at all, not an empty string.
            val raw = season?.toString() ?: return null
            return if (raw.length == 8) "${raw.take(4)}-${raw.takeLast(2)}" else raw
        }
}
