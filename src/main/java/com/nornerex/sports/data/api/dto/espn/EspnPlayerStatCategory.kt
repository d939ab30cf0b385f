/*
 * Decodes one named stat category with kotlinx.serialization; every field has a default, so
 * missing JSON fields become null or an empty list.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnPlayerStatCategory(
    val name: String? = null,
    val text: String? = null,
    val keys: List<String> = emptyList(),
    val labels: List<String> = emptyList(),
    val athletes: List<EspnCategoryAthlete> = emptyList(),
    val totals: List<String> = emptyList(),
)
