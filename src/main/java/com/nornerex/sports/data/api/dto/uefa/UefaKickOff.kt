/*
 * Serializable holder for a kick-off's date and date-time as unparsed strings plus a UTC offset in
 * hours, each defaulting to null.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaKickOff(
    val date: String? = null,
    val dateTime: String? = null,
    val utcOffsetInHours: Int? = null
)
