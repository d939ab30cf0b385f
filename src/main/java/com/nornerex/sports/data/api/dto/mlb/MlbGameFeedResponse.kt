/*
 * Top-level game feed: gamePk must be present, while both data sections default to null.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbGameFeedResponse(
    val gamePk: Long,
    val gameData: MlbFeedGameData? = null,
    val liveData: MlbLiveData? = null,
)
