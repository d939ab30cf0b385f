package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * FotMob matches response: the leagues with their matches and the date.
 */
@Serializable
data class FotMobMatchesResponse(
    val leagues: List<FotMobMatchLeague> = emptyList(),
    val date: String? = null
)
