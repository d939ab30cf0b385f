/*
 * Describes one player's profile payload, decoded with kotlinx.serialization: names, physical
 * details, current team, featured stats and recent games.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes, with that value as
 * null; last5Games instead defaults to an empty list, so callers can loop over it without a null
 * check.
 */
@Serializable
data class NhlPlayerLandingResponse(
    val playerId: Long? = null,
    val firstName: NhlLocalized? = null,
    val lastName: NhlLocalized? = null,
    val position: String? = null,
    val shootsCatches: String? = null,
    val sweaterNumber: Int? = null,
    val heightInInches: Int? = null,
    val weightInPounds: Int? = null,
    val birthDate: String? = null,
    val headshot: String? = null,
    val currentTeamAbbrev: String? = null,
    val teamCommonName: NhlLocalized? = null,
    val fullTeamName: NhlLocalized? = null,
    val featuredStats: NhlPlayerFeaturedStats? = null,
    val last5Games: List<NhlLast5Game> = emptyList()
)
