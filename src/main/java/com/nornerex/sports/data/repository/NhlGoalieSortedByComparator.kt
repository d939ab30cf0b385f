package com.nornerex.sports.data.repository

import kotlin.Pair

/** Ascending by the pair's second value; null sorts first. */
private fun List<Pair<Any?, Double?>>.nhlGoalieSortedBy(): List<Pair<Any?, Double?>> =
    sortedWith(compareBy { it.second })
