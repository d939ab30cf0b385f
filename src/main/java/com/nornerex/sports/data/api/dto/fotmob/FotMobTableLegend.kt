/*
 * One legend entry with nullable title, tKey and color strings, plus integer indices that default
 * to an empty list.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobTableLegend(
    val title: String? = null,
    val tKey: String? = null,
    val color: String? = null,
    val indices: List<Int> = emptyList(),
)
