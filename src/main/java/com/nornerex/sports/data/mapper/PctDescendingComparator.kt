package com.nornerex.sports.data.mapper

internal class PctDescendingComparator : Comparator<ParsedRow> {
    override fun compare(a: ParsedRow, b: ParsedRow): Int {
        val aPct = a.pct ?: 0.0
        val bPct = b.pct ?: 0.0
        // A null pct counts as 0.0, so it sorts with the lowest percentages.
        return bPct.compareTo(aPct)
    }
}
