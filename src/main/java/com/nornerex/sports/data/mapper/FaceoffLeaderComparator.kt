package com.nornerex.sports.data.mapper

class FaceoffLeaderComparator : Comparator<Pair<*, Double>> {
    override fun compare(a: Pair<*, Double>, b: Pair<*, Double>): Int {
        // Swapped arguments put the largest value first; NaN counts as largest, so it leads.
        return compareValues(b.second, a.second)
    }
}
