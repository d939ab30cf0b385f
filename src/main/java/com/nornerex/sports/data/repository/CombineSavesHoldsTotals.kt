package com.nornerex.sports.data.repository

/** Saves and holds for a pitcher together with the team they belong to. */
internal data class CombineSavesHoldsTotals(
    val saves: Int,
    val holds: Int,
    val team: String,
)
