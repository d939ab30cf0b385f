/*
 * Team record nested in a form entry as the home or away side.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobFormTeam(
    val id: String? = null,
    val name: String? = null,
    val shortName: String? = null,
    val isOurTeam: Boolean? = null,
)
