/*
 * Holds optional table data and string-keyed lists of form entries, falling back to null or empty
 * when fields are absent.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobTableEnvelope(
    val data: FotMobTableData? = null,
    val teamForm: Map<String, List<FotMobFormEntry>> = emptyMap(),
)
