/*
 * Decodes skater leader lists, one per stat category; a category missing from the JSON becomes an
 * empty list instead of failing.
 */
package com.nornerex.sports.data.api.dto.nhl

import kotlinx.serialization.Serializable

@Serializable
data class NhlSkaterLeadersResponse(
    val points: List<NhlLeaderEntry> = emptyList(),
    val goals: List<NhlLeaderEntry> = emptyList(),
    val assists: List<NhlLeaderEntry> = emptyList(),
    val plusMinus: List<NhlLeaderEntry> = emptyList(),
    val shots: List<NhlLeaderEntry> = emptyList(),
)
