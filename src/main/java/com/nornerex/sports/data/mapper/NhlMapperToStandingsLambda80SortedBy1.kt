package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.nhl.NhlStandingsRow

/**
 * A missing divisionSequence counts as Int.MAX_VALUE, so those rows sort last.
 */
class NhlMapperToStandingsLambda80SortedBy1 : Comparator<NhlStandingsRow> { override fun compare(a: NhlStandingsRow, b: NhlStandingsRow): Int = compareValues(a.divisionSequence ?: Int.MAX_VALUE, b.divisionSequence ?: Int.MAX_VALUE) }
