/*
 * Decoded team side of a fixture, in which every field defaults to null when absent.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobFixtureTeam(
    val id: String? = null,
    val name: String? = null,
    val score: Int? = null,
)
