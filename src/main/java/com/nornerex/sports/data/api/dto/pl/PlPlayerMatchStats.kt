/*
 * Pairs player metadata with string-keyed raw JSON stat values left undecoded; both default to
 * null when missing.
 */
package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class PlPlayerMatchStats(
    val playerMetadata: PlPlayerMetadata? = null,
    val stats: Map<String, JsonElement>? = null
)
