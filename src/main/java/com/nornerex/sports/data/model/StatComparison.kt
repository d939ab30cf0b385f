/*
 * One labelled stat with its away and home integer values.
 */
package com.nornerex.sports.data.model

data class StatComparison(val label: String, val away: Int, val home: Int)
