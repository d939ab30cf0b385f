/*
 * Decodable model of a single play and its nested parts.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode to null or an empty list.
 */
@Serializable
data class MlbPlay(
    val result: MlbPlayResult? = null,
    val about: MlbPlayAbout? = null,
    val count: MlbCount? = null,
    val matchup: MlbMatchup? = null,
    val runners: List<MlbRunner> = emptyList(),
    val pitchIndex: List<Int> = emptyList(),
    val playEvents: List<MlbPlayEvent> = emptyList(),
)
