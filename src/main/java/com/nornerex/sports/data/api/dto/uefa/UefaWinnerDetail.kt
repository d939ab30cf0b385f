/*
 * Serializable holder for one optional reason string, which decodes to null when the field is
 * absent.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaWinnerDetail(
    val reason: String? = null,
)
