/*
 * Decodes one form entry with its numeric and text result, its score and both teams.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a JSON key that is absent decodes without error.
 */
@Serializable
data class FotMobFormEntry(
    val result: Int? = null,
    val resultString: String? = null,
    val score: String? = null,
    val home: FotMobFormTeam? = null,
    val away: FotMobFormTeam? = null,
)
