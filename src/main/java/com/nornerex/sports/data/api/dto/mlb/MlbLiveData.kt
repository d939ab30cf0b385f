/*
 * Pairs live plays with the linescore; either decodes as null when absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbLiveData(
    val plays: MlbPlays? = null,
    val linescore: MlbBoxLinescore? = null,
)
