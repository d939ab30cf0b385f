package com.nornerex.sports.data.mapper

/**
 * Highest pct first; a missing pct counts as 0.0, placing it after positive values.
 */
class NbaMapperToStandingsLambda71Lambda69SortedByDescending1 : Comparator<NbaMapperToStandingsParsedRow> { override fun compare(a: NbaMapperToStandingsParsedRow, b: NbaMapperToStandingsParsedRow): Int = compareValues(b.pct ?: 0.0, a.pct ?: 0.0) }
