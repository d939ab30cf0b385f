/*
 * Maps a match-details JSON payload onto three optional sections; any section absent from the
 * payload stays null.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobMatchDetailsResponse(
    val general: FotMobGeneral? = null,
    val header: FotMobHeader? = null,
    val content: FotMobContent? = null,
)
