/*
 * Models one competitor entry decoded from JSON by kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys decode as null or an empty list instead of
 * failing.
 */
@Serializable
data class EspnCompetitor(
    val id: String? = null,
    val homeAway: String? = null,
    val winner: Boolean? = null,
    val score: String? = null,
    val shootoutScore: Int? = null,
    val form: String? = null,
    val team: EspnTeam? = null,
    val linescores: List<EspnLinescore> = emptyList(),
    val possession: Boolean? = null,
    val records: List<EspnRecord> = emptyList()
)
