/*
 * Describes one match event as decoded from JSON by kotlinx.serialization, with a default on every
 * field so that absent keys never fail decoding.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The timeStr field stays a raw JsonElement, so it accepts any JSON value. The swap field defaults
 * to an empty list rather than null, so callers can iterate over it directly.
 */
@Serializable
data class FotMobEvent(
    val type: String? = null,
    val time: Int? = null,
    val timeStr: JsonElement? = null,
    val overloadTime: Int? = null,
    val eventId: Long? = null,
    val player: FotMobEventPlayer? = null,
    val nameStr: String? = null,
    val fullName: String? = null,
    val isHome: Boolean? = null,
    val homeScore: Int? = null,
    val awayScore: Int? = null,
    val newScore: List<Int>? = null,
    val ownGoal: Boolean? = null,
    val goalDescription: String? = null,
    val assistStr: String? = null,
    val assistInput: String? = null,
    val assistPlayerId: Long? = null,
    val isPenaltyShootoutEvent: Boolean? = null,
    val card: String? = null,
    val swap: List<FotMobSwap> = emptyList(),
    val injuredPlayerOut: Boolean? = null,
    val halfStrShort: String? = null,
    val minutesAddedInput: Int? = null
)
