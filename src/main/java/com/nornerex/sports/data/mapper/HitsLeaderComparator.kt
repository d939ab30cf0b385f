package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.model.SeasonLeaderEntry

class HitsLeaderComparator : Comparator<SeasonLeaderEntry> {
    override fun compare(a: SeasonLeaderEntry, b: SeasonLeaderEntry): Int {
        // Sorts highest first; a non-integer statValue, such as "12.5" or blank, counts as 0.
        val bVal = b.statValue.toIntOrNull() ?: 0
        val aVal = a.statValue.toIntOrNull() ?: 0
        return compareValues(bVal, aVal)
    }
}
