/*
 * Carries one person's id, names, positions and jersey number for kotlinx.serialization.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so any key may be absent when decoding.
 */
@Serializable
data class UefaPerson(
    val id: String? = null,
    val internationalName: String? = null,
    val clubShirtName: String? = null,
    val fieldPosition: String? = null,
    val detailedFieldPosition: String? = null,
    val clubJerseyNumber: String? = null,
)
