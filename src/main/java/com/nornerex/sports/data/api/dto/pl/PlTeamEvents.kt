package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

/**
 * Absent lists decode as empty.
 */
@Serializable
data class PlTeamEvents(
    val goals: List<PlGoal> = emptyList(),
    val cards: List<PlCard> = emptyList(),
    val subs: List<PlSub> = emptyList(),
)
