package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.nba.NbaScheduleGame

/**
 * Compares timestamps as strings; a missing time becomes "", so it sorts first.
 */
class NbaMapperToStandingsFromPlayoffPictureSortedBy1 : Comparator<NbaScheduleGame> { override fun compare(a: NbaScheduleGame, b: NbaScheduleGame): Int = compareValues(a.gameDateTimeUTC ?: "", b.gameDateTimeUTC ?: "") }
