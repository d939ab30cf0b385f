package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.nba.NbaStandingsResultSet

// Result sets whose name starts with "East" sort first.
class NbaMapperToStandingsFromPlayoffPictureSortedBy2 : Comparator<NbaStandingsResultSet> { override fun compare(a: NbaStandingsResultSet, b: NbaStandingsResultSet): Int = compareValues(!((a.name?.startsWith("East", ignoreCase = true) == true)), !((b.name?.startsWith("East", ignoreCase = true) == true))) }
