package com.nornerex.sports.ui.season

import com.nornerex.sports.data.model.League
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class SeasonRulesTest {
    @Test
    fun seasonKeysFollowEachLeaguesStartMonth() {
        fun seasons(date: String) = listOf(League.NFL, League.NHL, League.NBA).map { currentSeason(it, LocalDate.parse(date)) }
        // NFL playoffs in February and the summer belong to the season that started the year before.
        assertEquals(listOf("2025", "20252026", "2025-26"), seasons("2026-02-01"))
        assertEquals(listOf("2025", "20252026", "2025-26"), seasons("2026-08-31"))
        assertEquals(listOf("2026", "20262027", "2025-26"), seasons("2026-09-01"))
        assertEquals(listOf("2026", "20262027", "2026-27"), seasons("2026-10-01"))
    }
}
