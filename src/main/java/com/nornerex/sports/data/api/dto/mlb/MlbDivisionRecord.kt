/*
 * Decodes one standings group; every field has a default, so absent JSON keys give null or an
 * empty teamRecords list.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbDivisionRecord(
    val standingsType: String? = null,
    val league: MlbLeagueRef? = null,
    val division: MlbDivisionRef? = null,
    val teamRecords: List<MlbTeamRecord> = emptyList(),
)
