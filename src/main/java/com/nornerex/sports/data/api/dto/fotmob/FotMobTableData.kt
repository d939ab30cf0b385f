/*
 * Serializable model of one league's standings payload, holding either a single table or a list of
 * sub-tables.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when keys are absent: scalars become null and
 * lists become empty.
 */
@Serializable
data class FotMobTableData(
    val ccode: String? = null,
    val leagueId: Int? = null,
    val pageUrl: String? = null,
    val leagueName: String? = null,
    val legend: List<FotMobTableLegend> = emptyList(),
    val table: FotMobTable? = null,
    val tables: List<FotMobSubTable> = emptyList(),
    val composite: Boolean? = null,
    val isCurrentSeason: Boolean? = null
)
