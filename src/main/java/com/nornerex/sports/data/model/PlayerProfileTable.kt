/*
 * A titled table; nothing here checks that row values match the columns count.
 */
package com.nornerex.sports.data.model

data class PlayerProfileTable(
    val title: String,
    val columns: List<String>,
    val rows: List<PlayerProfileRow>,
)
