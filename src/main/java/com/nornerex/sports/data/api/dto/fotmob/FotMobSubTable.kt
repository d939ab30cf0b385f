/*
 * Serializable league sub-table whose fields all have defaults, so JSON lacking any of these keys
 * still decodes.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobSubTable(
    val leagueId: Int? = null,
    val leagueName: String? = null,
    val legend: List<FotMobTableLegend> = emptyList(),
    val table: FotMobTable? = null,
)
