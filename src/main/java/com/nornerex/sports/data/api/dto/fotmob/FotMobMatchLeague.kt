/*
 * Holds a league's decoded fields alongside its list of matches.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys decode to null or an empty match list.
 */
@Serializable
data class FotMobMatchLeague(
    val id: Int? = null,

    val primaryId: Int? = null,

    val parentLeagueId: Int? = null,

    val ccode: String? = null,

    val name: String? = null,

    val internalRank: Int? = null,

    val localRank: Int? = null,

    val simpleLeague: Boolean? = null,

    val matches: List<FotMobMatch> = emptyList(),
)
