/*
 * Describes a player for display; only name is required and every other field defaults to null.
 */
package com.nornerex.sports.data.model

data class PlayerBio(
    val name: String,
    val teamAbbr: String? = null,
    val teamName: String? = null,
    val position: String? = null,
    val jerseyNumber: String? = null,
    val metaLine: String? = null,
    val headshotUrl: String? = null,
)
