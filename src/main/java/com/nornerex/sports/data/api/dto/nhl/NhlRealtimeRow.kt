/*
 * Holds one decoded stats row made up of nullable identifier, name and count fields.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object missing any of these keys still decodes.
 */
@Serializable
data class NhlRealtimeRow(
    val playerId: Long? = null,
    val skaterFullName: String? = null,
    val teamAbbrevs: String? = null,
    val positionCode: String? = null,
    val hits: Int? = null,
    val blockedShots: Int? = null,
    val takeaways: Int? = null,
    val giveaways: Int? = null,
    val gamesPlayed: Int? = null,
)
