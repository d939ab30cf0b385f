package com.nornerex.sports.data.mapper

internal class EastFirstComparator : Comparator<Pair<String, *>> {
    override fun compare(a: Pair<String, *>, b: Pair<String, *>): Int {
        val aEast = if (a.first.startsWith("East")) 0 else 1
        val bEast = if (b.first.startsWith("East")) 0 else 1
        // Only splits East from the rest. Equal keys keep input order under a stable sort.
        return aEast.compareTo(bEast)
    }
}
