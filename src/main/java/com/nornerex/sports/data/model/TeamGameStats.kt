/*
 * Keeps away and home game stats as string-to-string maps, each empty unless given.
 */
package com.nornerex.sports.data.model

data class TeamGameStats(
    val away: Map<String, String> = emptyMap(),
    val home: Map<String, String> = emptyMap()
)
