/*
 * Holds a match's events block and info box; either stays null when the payload omits it.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobMatchFacts(
    val events: FotMobEventsBlock? = null,
    val infoBox: FotMobInfoBox? = null,
)
