/*
 * Serializable record pairing an optional person, team and type string, each defaulting to null
 * when absent.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaActor(
    val person: UefaPerson? = null,
    val team: UefaTeam? = null,
    val type: String? = null
)
