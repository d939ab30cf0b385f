package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

/**
 * One entry of the people endpoint; stats is filled only when the request hydrates it.
 */
@Serializable
data class MlbPersonDetail(
    val fullName: String? = null,
    val primaryNumber: String? = null,
    val height: String? = null,
    val weight: Int? = null,
    val currentAge: Int? = null,
    val batSide: MlbHandSide? = null,
    val pitchHand: MlbHandSide? = null,
    val primaryPosition: MlbPosition? = null,
    val currentTeam: MlbTeamRef? = null,
    val stats: List<MlbStatGroup> = emptyList(),
)
