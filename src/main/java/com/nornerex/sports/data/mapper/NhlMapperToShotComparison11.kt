package com.nornerex.sports.data.mapper

/**
 * Adds two counts, for example 3 and 4 give 7.
 */
object NhlMapperToShotComparison11 : (Int, Int) -> Int { override fun invoke(first: Int, second: Int): Int = first + second }
