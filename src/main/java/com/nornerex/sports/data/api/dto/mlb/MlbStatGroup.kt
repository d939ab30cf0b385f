/*
 * Models a deserialized stat group; every field has a default when absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbStatGroup(
    val group: MlbNamedRef? = null,
    val type: MlbNamedRef? = null,
    val splits: List<MlbSeasonSplit> = emptyList(),
) {
    /**
     * Null whenever group is null or has no displayName.
     */
    val groupName: String? get() = group?.displayName
}
