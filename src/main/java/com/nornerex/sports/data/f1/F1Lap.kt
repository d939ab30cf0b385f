package com.nornerex.sports.data.f1

/**
 * F1 lap domain model.
 *
 * Sector and lap times are nullable.
 */
data class F1Lap(
    val driver: Int,
    val lap: Int,
    val sector1: Double?,
    val sector2: Double?,
    val sector3: Double?,
    val time: Double?,
    val startMs: Long?,
    val pitOut: Boolean,
    val pitIn: Boolean,
    val compound: String?,
    val speedTrap: Int?,
) {
    /**
     * Always three items in sector order, with null kept where a sector is missing.
     */
    val sectors: List<Double?> get() = listOf(sector1, sector2, sector3)
}
