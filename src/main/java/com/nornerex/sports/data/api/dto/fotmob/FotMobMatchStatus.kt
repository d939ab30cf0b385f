/*
 * Carries a match's status as decoded by kotlinx.serialization; every field has a default, so
 * absent keys leave flags false, optional values null and halfs empty.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Started, finished, cancelled, awarded and ongoing are independent booleans, and nothing here
 * keeps them consistent with one another.
 */
@Serializable
data class FotMobMatchStatus(
    val utcTime: String? = null,
    val periodLength: Int? = null,
    val started: Boolean = false,
    val finished: Boolean = false,
    val cancelled: Boolean = false,
    val awarded: Boolean = false,
    val ongoing: Boolean = false,
    val scoreStr: String? = null,
    val aggregatedStr: String? = null,
    val numberOfHomeRedCards: Int? = null,
    val numberOfAwayRedCards: Int? = null,
    val halfs: Map<String, String> = emptyMap(),
    val reason: FotMobStatusReason? = null,
    val liveTime: FotMobLiveTime? = null,
)
