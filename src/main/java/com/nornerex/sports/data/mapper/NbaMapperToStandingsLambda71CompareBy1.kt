package com.nornerex.sports.data.mapper

/**
 * Orders by rank only; the given comparator must accept null ranks.
 */
class NbaMapperToStandingsLambda71CompareBy1(private val comparator: Comparator<in Int?>) : Comparator<NbaMapperToStandingsParsedRow> { override fun compare(a: NbaMapperToStandingsParsedRow, b: NbaMapperToStandingsParsedRow): Int = comparator.compare(a.rank, b.rank) }
