package com.nornerex.sports.data.repository

import kotlin.comparisons.compareValues

/** Orders pairs by their second value, largest first. */
internal class SavesHoldsComparator<T> : Comparator<Pair<T, Int>> {
    /**
     * Swapped arguments give descending order; equal counts return 0.
     */
    override fun compare(a: Pair<T, Int>, b: Pair<T, Int>): Int = compareValues(b.second, a.second)
}
