package com.nornerex.sports.data.model

/**
 * A line score: away/home scores per period plus totals.
 */
data class Linescore(
    val periods: List<LinescorePeriod>,
    val awayTotal: Int?,
    val homeTotal: Int?,
)
