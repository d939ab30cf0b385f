package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

/**
 * The kind of a key event or scoring play, e.g. "Passing Touchdown".
 */
@Serializable
data class EspnKeyEventType(
    val text: String? = null,
)
