package com.nornerex.sports.ui.components

import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class DateStripTest {
    @Test
    fun matchDayWindowShowsFixtureDaysAroundTheSelectedOne() {
        val d = { day: Int -> LocalDate(2026, 5, day) }
        val fixtures = setOf(3, 10, 17, 24).map(d).toSet()
        val window = matchDayWindow(d(17), fixtures)
        assertEquals(11, window.size)
        // Fixture days sit next to each other; the short side is padded with calendar days.
        assertEquals(listOf(d(3), d(10), d(17), d(24), d(25)), window.subList(3, 8))
        assertEquals(window.sorted(), window)
    }
}
