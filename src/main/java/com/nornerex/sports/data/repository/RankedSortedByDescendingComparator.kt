package com.nornerex.sports.data.repository

import com.nornerex.sports.data.model.PlayerStats
import kotlin.Triple

/** Descending by value; ties keep their original order. */
private fun List<Triple<PlayerStats, String, Double>>.rankedSortedByDescending():
    List<Triple<PlayerStats, String, Double>> =
    sortedByDescending { it.third }
