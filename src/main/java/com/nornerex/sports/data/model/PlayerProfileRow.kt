/*
 * One table row: a label, an optional sub-label and string cell values.
 */
package com.nornerex.sports.data.model

data class PlayerProfileRow(
    val label: String,
    val subLabel: String? = null,
    val values: List<String>,
)
