package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/** Header competition: teams + compact status + situation. */
@Serializable
data class EspnHeaderCompetition(
    val id: String? = null,
    val date: String? = null,
    val status: EspnStatus? = null,
    val competitors: List<EspnCompetitor> = emptyList(),
    val situation: EspnSituation? = null,
)
