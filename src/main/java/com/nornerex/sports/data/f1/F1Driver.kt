package com.nornerex.sports.data.f1

/**
 * F1 driver domain model.
 */
data class F1Driver(
    val number: Int,
    val acronym: String,
    val fullName: String,
    val team: String?,
    val teamColor: String?,
)
