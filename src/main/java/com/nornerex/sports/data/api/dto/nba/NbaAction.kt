/*
 * Holds one NBA game action as a kotlinx.serialization data class; every property is nullable and
 * defaults to null, so a JSON key that is absent decodes to null.
 */
package com.nornerex.sports.data.api.dto.nba

import kotlinx.serialization.Serializable

/**
 * Clock and both scores stay strings, so callers must parse them before comparing or doing
 * arithmetic.
 */
@Serializable
data class NbaAction(
    val actionNumber: Int? = null,
    val actionType: String? = null,
    val subType: String? = null,
    val descriptor: String? = null,
    val period: Int? = null,
    val periodType: String? = null,
    val clock: String? = null,
    val teamId: Long? = null,
    val teamTricode: String? = null,
    val personId: Long? = null,
    val playerName: String? = null,
    val description: String? = null,
    val shotResult: String? = null,
    val scoreAway: String? = null,
    val scoreHome: String? = null,
    val value: Int? = null,
)
