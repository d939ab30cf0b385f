package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

/**
 * The referee's name is under "text"; an absent key decodes to null.
 */
@Serializable
data class FotMobReferee(
    val text: String? = null,
)
