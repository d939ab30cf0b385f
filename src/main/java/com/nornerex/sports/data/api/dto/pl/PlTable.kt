/*
 * Serializable table whose entries default to an empty list when absent.
 */
package com.nornerex.sports.data.api.dto.pl

import kotlinx.serialization.Serializable

@Serializable
data class PlTable(
    val entries: List<PlTableEntry> = emptyList()
)
