/*
 * Serializable holder for one optional href string, which is null when the decoded JSON omits that
 * key.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnLogo(
    val href: String? = null,
)
