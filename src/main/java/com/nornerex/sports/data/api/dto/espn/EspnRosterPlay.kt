/*
 * Serializable play holding an optional clock and event flags; omitted flags decode as false and a
 * missing clock as null.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnRosterPlay(
    val clock: EspnClock? = null,
    val substitution: Boolean = false,
    val scoringPlay: Boolean = false,
    val redCard: Boolean = false,
    val yellowCard: Boolean = false,
    val penaltyKick: Boolean = false,
    val ownGoal: Boolean = false,
)
