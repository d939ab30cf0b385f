/*
 * Holds one team's entry in an NHL box-score payload, decoded with kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any of these keys still decodes instead of
 * failing.
 */
@Serializable
data class NhlBoxTeam(
    val id: Long = 0,
    val abbrev: String = "",
    val name: NhlLocalized? = null,
    val logo: String? = null,
    val score: Int? = null,
    val sog: Int? = null,
    val commonName: NhlLocalized? = null
)
