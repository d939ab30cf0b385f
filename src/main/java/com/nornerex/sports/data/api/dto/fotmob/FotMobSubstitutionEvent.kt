/*
 * Serializable substitution event; each field defaults to null, so JSON lacking any of these keys
 * still decodes.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobSubstitutionEvent(
    val time: Int? = null,
    val type: String? = null,
    val reason: String? = null,
)
