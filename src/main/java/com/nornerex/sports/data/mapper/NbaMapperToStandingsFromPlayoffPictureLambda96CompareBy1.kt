package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.model.StandingsRow

/**
 * Orders by rank only; the given comparator must accept null ranks.
 */
class NbaMapperToStandingsFromPlayoffPictureLambda96CompareBy1(private val comparator: Comparator<in Int?>) : Comparator<StandingsRow> { override fun compare(a: StandingsRow, b: StandingsRow): Int = comparator.compare(a.rank, b.rank) }
