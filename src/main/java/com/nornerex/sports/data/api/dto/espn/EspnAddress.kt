/*
 * Decodes an address object; absent city or country keys become null.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnAddress(
    val city: String? = null,
    val country: String? = null,
)
