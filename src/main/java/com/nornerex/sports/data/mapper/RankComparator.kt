package com.nornerex.sports.data.mapper

/**
 * Where null ranks land depends entirely on the supplied comparator.
 */
internal class RankComparator(private val comparator: Comparator<Int?>) : Comparator<ParsedRow> {
    override fun compare(a: ParsedRow, b: ParsedRow): Int {
        return comparator.compare(a.rank, b.rank)
    }
}
