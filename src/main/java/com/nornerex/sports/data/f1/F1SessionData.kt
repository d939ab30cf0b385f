package com.nornerex.sports.data.f1

/** A session with its drivers, results and laps. */
data class F1SessionData(
    val session: F1Session,
    val drivers: Map<Int, F1Driver>,
    val results: List<F1ResultRow>,
    val laps: List<F1Lap>,
) {
    /**
     * Highest lap number seen, not the count of lap rows; 0 when there are no laps.
     */
    val lapCount: Int = laps.maxOfOrNull { it.lap } ?: 0

    private val byLap = laps.groupBy { it.lap }
    /**
     * Each driver's laps are sorted by lap number, so lapsOf returns them in running order.
     */
    private val byDriver = laps.groupBy { it.driver }.mapValues { (_, l) -> l.sortedBy { it.lap } }

    /** Classified order (unclassified last), then any remaining drivers by number; only drivers with info or laps. */
    val driverOrder: List<Int> =
        (results.sortedBy { it.position ?: Int.MAX_VALUE }.map { it.driver } + drivers.keys.sorted())
            .distinct().filter { it in drivers.keys || it in byDriver }

    fun lap(number: Int): List<F1Lap> = byLap[number].orEmpty()
    fun lapsOf(driver: Int): List<F1Lap> = byDriver[driver].orEmpty()
    /**
     * If a driver has several rows for one lap, the first is returned.
     */
    fun lapOf(driver: Int, number: Int): F1Lap? = byLap[number]?.firstOrNull { it.driver == driver }

    /** Personal & overall best S1/S2/S3/lap up to and including [upToLap] (race) / over all laps (quali/practice). */
    fun bests(upToLap: Int): Bests {
        // Outside races upToLap is ignored and every lap counts.
        val window = if (session.kind.isRace) laps.filter { it.lap <= upToLap } else laps
        val overall = listOf(
            best({ it.sector1 }, window),
            best({ it.sector2 }, window),
            best({ it.sector3 }, window),
            best({ it.time }, window),
        )
        val personal = window.groupBy { it.driver }.mapValues { (_, mine) ->
            listOf(
                best({ it.sector1 }, mine),
                best({ it.sector2 }, mine),
                best({ it.sector3 }, mine),
                best({ it.time }, mine),
            )
        }
        return Bests(overall, personal)
    }

    private fun best(sel: (F1Lap) -> Double?, from: List<F1Lap>): Double? = from.mapNotNull(sel).minOrNull()

    /**
     * Lists hold S1, S2, S3, lap time in that order; null where no lap had a value. Drivers
     * without laps in the window are absent from personal.
     */
    data class Bests(val overall: List<Double?>, val personal: Map<Int, List<Double?>>)
}
