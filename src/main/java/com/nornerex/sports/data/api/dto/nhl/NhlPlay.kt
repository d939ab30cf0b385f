/*
 * Models one play event for decoding with kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so kotlinx.serialization accepts input that omits any key
 * instead of throwing a missing-field error.
 */
@Serializable
data class NhlPlay(
    val eventId: Int? = null,
    val period: Int? = null,
    val periodDescriptor: NhlPeriodDescriptor? = null,
    val timeInPeriod: String? = null,
    val timeRemaining: String? = null,
    val situationCode: String? = null,
    val homeTeamDefendingSide: String? = null,
    val typeCode: Int? = null,
    val typeDescKey: String? = null,
    val sortOrder: Int? = null,
    val details: NhlPlayDetails? = null,
)
