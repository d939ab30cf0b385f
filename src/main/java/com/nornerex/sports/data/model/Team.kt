/*
 * Holds a team's abbreviation, full name, logo URL and primary color, all as strings.
 */
package com.nornerex.sports.data.model

data class Team(
    val abbr: String,
    val fullName: String,
    val logoUrl: String,
    val primaryColor: String
)
