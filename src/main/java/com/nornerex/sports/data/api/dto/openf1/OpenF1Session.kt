/*
 * Decodes one OpenF1 session, which points to its meeting through meeting_key.
 */
package com.nornerex.sports.data.api.dto.openf1

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both keys are required, so decoding fails without either; the name, type, start, end and
 * cancelled flag default to null.
 */
@Serializable
data class OpenF1Session(
    @SerialName("session_key") val sessionKey: Int,
    @SerialName("meeting_key") val meetingKey: Int,
    @SerialName("session_name") val sessionName: String? = null,
    @SerialName("session_type") val sessionType: String? = null,
    @SerialName("date_start") val dateStart: String? = null,
    @SerialName("date_end") val dateEnd: String? = null,
    @SerialName("is_cancelled") val isCancelled: Boolean? = null,
)
