package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A core API link object {"$ref": "…/athletes/123?lang=en"}; callers cut the id out of the URL.
 */
@Serializable
data class EspnCoreRef(
    @SerialName("\$ref") val ref: String? = null,
)
