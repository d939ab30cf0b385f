/*
 * Decodes one leader entry with kotlinx.serialization; each field falls back to null when its JSON
 * key is absent.
 */
package com.nornerex.sports.data.api.dto.espn

import kotlinx.serialization.Serializable

@Serializable
data class EspnNflLeadersEntry(
    val displayValue: String? = null,
    val value: Double? = null,
    val athlete: EspnCoreRef? = null,
    val team: EspnCoreRef? = null,
)
