/*
 * Pairs a stat key with its value; either may be absent and decodes as null.
 */
package com.nornerex.sports.data.api.dto.fotmob

import kotlinx.serialization.Serializable

@Serializable
data class FotMobPlayerStatEntry(
    val key: String? = null,
    val stat: FotMobStatValue? = null
)
