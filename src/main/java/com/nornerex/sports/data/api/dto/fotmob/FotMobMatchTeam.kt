package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/** Team sides in a match */
@Serializable
data class FotMobMatchTeam(
    val id: Long,
    val score: Int? = null,
    val name: String? = null,
    val shortName: String? = null,
    val longName: String? = null,
    val redCards: Int? = null
)
