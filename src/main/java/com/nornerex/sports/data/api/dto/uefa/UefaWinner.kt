/*
 * Serializable wrapper whose only field, match, decodes to null when it is absent from the input.
 */
package com.nornerex.sports.data.api.dto.uefa

import kotlinx.serialization.Serializable

@Serializable
data class UefaWinner(
    val match: UefaWinnerDetail? = null,
)
