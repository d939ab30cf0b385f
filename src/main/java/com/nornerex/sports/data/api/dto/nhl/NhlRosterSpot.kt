/*
 * Models one player's roster entry so kotlinx.serialization can decode it.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input lacking any of these keys still decodes.
 */
@Serializable
data class NhlRosterSpot(
    val teamId: Long? = null,
    val playerId: Long? = null,
    val firstName: NhlLocalized? = null,
    val lastName: NhlLocalized? = null,
    val sweaterNumber: Int? = null,
    val positionCode: String? = null,
    val headshot: String? = null,
)
