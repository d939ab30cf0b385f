/*
 * Holds an optional week number decoded from JSON, null when the field is absent.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnWeek(
    val number: Int? = null,
)
