/*
 * Decoded row of one player's faceoff statistics.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that lacks a key still decodes, with that
 * value left null.
 */
@Serializable
data class NhlFaceoffRow(
    val playerId: Long? = null,
    val skaterFullName: String? = null,
    val teamAbbrevs: String? = null,
    val positionCode: String? = null,
    val faceoffWinPct: Double? = null,
    val totalFaceoffs: Int? = null,
    val gamesPlayed: Int? = null,
)
