package com.nornerex.sports.data.repository

import kotlin.Pair

/** Descending by the pair's second value; null sorts last. */
private fun List<Pair<Any?, Double?>>.nhlGoalieSortedByDescending(): List<Pair<Any?, Double?>> =
    sortedWith(compareByDescending { it.second })
