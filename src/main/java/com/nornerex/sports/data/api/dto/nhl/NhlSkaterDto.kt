/*
 * Holds one NHL skater's statistics record, decoded from JSON by kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when keys are missing: playerId then becomes
 * 0, and absent stats stay null rather than zero.
 */
@Serializable
data class NhlSkaterDto(
    val playerId: Long = 0,
    val name: NhlLocalized = NhlLocalized(),
    val position: String? = null,
    val sweaterNumber: Int? = null,
    val goals: Int? = null,
    val assists: Int? = null,
    val points: Int? = null,
    val plusMinus: Int? = null,
    val hits: Int? = null,
    val blockedShots: Int? = null,
    val sog: Int? = null,
    val pim: Int? = null,
    val toi: String? = null,
    val powerPlayGoals: Int? = null,
    val shifts: Int? = null,
    val giveaways: Int? = null,
    val takeaways: Int? = null,
    val faceoffWinningPctg: Double? = null
)
