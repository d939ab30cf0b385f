/*
 * Serializable team record where id and name are required and the other fields become null when
 * absent.
 */
package com.nornerex.sports.data.api.dto.mlb

import kotlinx.serialization.Serializable

@Serializable
data class MlbTeam(
    val id: Int,
    val name: String,
    val abbreviation: String? = null,
    val teamName: String? = null,
)
