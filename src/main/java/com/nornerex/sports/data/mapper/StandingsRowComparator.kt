package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.nhl.NhlStandingsRow

class StandingsRowComparator : Comparator<NhlStandingsRow> {
    override fun compare(a: NhlStandingsRow, b: NhlStandingsRow): Int {
        // A null divisionSequence becomes Int.MAX_VALUE, so those rows sort after all numbered
        // rows.
        val sa = a.divisionSequence ?: Int.MAX_VALUE
        val sb = b.divisionSequence ?: Int.MAX_VALUE
        return compareValues(sa, sb)
    }
}
