/*
 * Checks the F1 time formatters and F1Mapper.toResults on session results decoded with the app's
 * Json. Race rows are sorted by position and carry a gap, a status and points, while qualifying
 * rows keep one time per segment.
 */
package com.nornerex.sports.data.mapper

import com.nornerex.sports.data.api.dto.openf1.OpenF1Result
import com.nornerex.sports.data.api.sportsJson
import com.nornerex.sports.data.f1.F1Mapper
import com.nornerex.sports.data.f1.F1SessionKind
import com.nornerex.sports.data.f1.formatDelta
import com.nornerex.sports.data.f1.formatLapTime
import com.nornerex.sports.data.f1.formatRaceTime
import org.junit.Assert.assertEquals
import org.junit.Test

class F1MapperTest {
    private fun results(json: String, kind: F1SessionKind) =
        F1Mapper.toResults(sportsJson.decodeFromString<List<OpenF1Result>>(json), kind)

    @Test
    fun formatters() {
        // Null shows as a dash. 12.3456 rounds to 12.346, and 59.9996 rounds up to 60.000, which
        // carries into 1:00.000. Past 60 seconds the minutes appear, so 65.2 reads 1:05.200.
        assertEquals(listOf("—", "12.346", "1:00.000", "1:05.200"), listOf(null, 12.3456, 59.9996, 65.2).map(::formatLapTime))
        // 3725.5 seconds is 1 hour, 2 minutes and 5.5 seconds. The hours field appears only when
        // it is needed, so 65.2 still reads 1:05.200.
        assertEquals(listOf("1:02:05.500", "1:05.200"), listOf(3725.5, 65.2).map(::formatRaceTime))
        assertEquals(listOf("+0.123", "-0.500", "—"), listOf(0.1234, -0.5, null).map(::formatDelta))
    }

    @Test
    fun raceResultsSortByPositionWithStatusGapAndPoints() {
        // Position arrives as null, a string or a number, and gap_to_leader as a number or text
        // such as +1 LAP. The DNF row has no position, yet it must sort last.
        val rows = results(
            """[{"position":null,"driver_number":44,"dnf":true,"points":0,"duration":null},
               {"position":"2","driver_number":4,"points":18,"duration":5405.9,"gap_to_leader":5.1234},
               {"position":3,"driver_number":16,"points":15,"gap_to_leader":"+1 LAP"},
               {"position":1,"driver_number":1,"points":25,"duration":5400.5,"gap_to_leader":0}]""",
            F1SessionKind.RACE,
        )
        assertEquals(listOf(1, 4, 16, 44), rows.map { it.driver })
        // The leader's zero gap and the DNF's missing gap both give null, and 5.1234 becomes
        // +5.123 with three decimals and a sign.
        assertEquals(listOf(null, "+5.123", "+1 LAP", null), rows.map { it.gap })
        assertEquals(listOf(null, null, null, "DNF"), rows.map { it.status })
        // The DNF row's 0 points come back as null, not 0.0.
        assertEquals(listOf(25.0, 18.0, 15.0, null), rows.map { it.points })
        assertEquals(5400.5, rows[0].time!!, 0.0)
    }

    @Test
    fun qualifyingResultsKeepSegmentTimesAndLastGap() {
        // In qualifying, duration and gap_to_leader are arrays with one entry per segment. The
        // rows come back sorted, pole first, even though the JSON lists P2 first.
        val (pole, second) = results(
            """[{"position":2,"driver_number":4,"duration":[80.5,80.1,79.9],"gap_to_leader":[0.2,0.1,0.3]},
               {"position":1,"driver_number":1,"duration":[80.4,80.0,79.6],"gap_to_leader":[0,0,0]}]""",
            F1SessionKind.QUALIFYING,
        )
        assertEquals(listOf(80.4, 80.0, 79.6), pole.qualifyingTimes)
        assertEquals(null, pole.gap)
        // The gap shown is the last segment's value (0.3), not the smallest (0.1), and qualifying
        // rows carry no single time.
        assertEquals("+0.300", second.gap)
        assertEquals(null, second.time)
        // Null entries for segments a driver did not reach are dropped from qualifyingTimes.
        val knockedOut = results("""[{"position":16,"driver_number":2,"duration":[81.2,null,null]}]""", F1SessionKind.QUALIFYING)
        assertEquals(listOf(81.2), knockedOut.single().qualifyingTimes)
    }
}
