/*
 * Serializable model of one player entry in an MLB box score; only person is required, and every
 * other property defaults to null when missing.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * The stats and seasonStats properties share the MlbPlayerStats type.
 */
@Serializable
data class MlbBoxPlayer(
    val person: MlbPerson,
    val position: MlbPosition? = null,
    val stats: MlbPlayerStats? = null,
    val seasonStats: MlbPlayerStats? = null,
    val battingOrder: String? = null,
    val substitution: Boolean? = null,
    val namefield: String? = null
)
