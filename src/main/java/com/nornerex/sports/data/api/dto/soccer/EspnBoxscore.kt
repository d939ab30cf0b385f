package com.nornerex.sports.data.api.dto.soccer

import kotlinx.serialization.Serializable

/**
 * Defaults to an empty list, so a boxscore without teams still decodes.
 */
@Serializable
data class EspnBoxscore(
    val teams: List<EspnBoxscoreTeam> = emptyList()
)
