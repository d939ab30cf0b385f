/*
 * Holds one decoded roster player entry; every property has a default, so fields absent from the
 * input still decode.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Only active is nullable among the flags, so a missing value stays distinct from false.
 */
@Serializable
data class EspnRosterPlayer(
    val active: Boolean? = null,
    val starter: Boolean = false,
    val jersey: String? = null,
    val subbedIn: Boolean = false,
    val subbedOut: Boolean = false,
    val subbedInFor: EspnSubbedInFor? = null,
    val formationPlace: String? = null,
    val athlete: EspnAthlete? = null,
    val position: EspnPosition? = null,
    val stats: List<EspnStatLine> = emptyList(),
    val plays: List<EspnRosterPlay> = emptyList(),
)
