/*
 * Holds one decoded event with kotlinx.serialization; every field is nullable and defaults to
 * null, so JSON missing any key still decodes.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaEvent(
    val id: String? = null,
    val type: String? = null,
    val phase: String? = null,
    val time: UefaEventTime? = null,
    val primaryActor: UefaActor? = null,
    val secondaryActor: UefaActor? = null,
    val totalScore: UefaScorePair? = null,
    val timestamp: String? = null
)
