/*
 * Serializable match header in which absent teams decode as an empty list and absent status as
 * null.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobHeader(
    val teams: List<FotMobHeaderTeam> = emptyList(),
    val status: FotMobMatchStatus? = null,
)
